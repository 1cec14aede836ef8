/*
 * Wraps a LanguageRes as the language the learner studies from. It parcels only the enum's name,
 * which createFromParcel reads back with valueOf.
 */
package com.belriria.student.model.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The language the user learns from.
 */
data class SourceLanguage(val languageRes: LanguageRes) : Parcelable {

    val code: String get() = languageRes.code

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languageRes.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SourceLanguage> {
        override fun createFromParcel(parcel: Parcel): SourceLanguage =
            SourceLanguage(LanguageRes.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<SourceLanguage?> = arrayOfNulls(size)

        /**
         * Goes through LanguageRes.create, so "DE" gives DE and an unknown code gives EN.
         */
        fun fromCode(code: String): SourceLanguage = SourceLanguage(LanguageRes.create(code))
    }
}
