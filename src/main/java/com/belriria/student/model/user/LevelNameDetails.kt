package com.belriria.student.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * How the user's current level is shown: its number, its short label ([displayLevel], e.g.
 * "A1"), its name and the key of its icon.
 */
data class LevelNameDetails(
    val level: Int = 0,
    val displayLevel: String = "",
    val displayName: String = "",
    val icon: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(displayLevel)
        parcel.writeString(displayName)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LevelNameDetails> {
        override fun createFromParcel(parcel: Parcel): LevelNameDetails =
            LevelNameDetails(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<LevelNameDetails?> = arrayOfNulls(size)
    }
}
