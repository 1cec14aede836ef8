/*
 * Parcels an audio clip's url as a single string. The static CREATOR reads it back, and Expression
 * also calls it directly to read its clips from the same parcel.
 */
package com.belriria.student.model.learning.exercise

import android.os.Parcel
import android.os.Parcelable

/**
 * An audio clip of a lesson item, addressed by its url.
 */
data class Audio(val url: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Audio> = object : Parcelable.Creator<Audio> {
            // writeToParcel always writes a non-null url, so the !! holds for parcels this class
            // wrote.
            override fun createFromParcel(source: Parcel): Audio = Audio(source.readString()!!)
            override fun newArray(size: Int): Array<Audio?> = arrayOfNulls(size)
        }
    }
}
