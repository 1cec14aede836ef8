package com.belriria.student.model.core

import android.os.Parcel
import android.os.Parcelable

/**
 * The language (or special course) the user learns. [code] is the language code, or the
 * course code for a special course; [sourceLanguages] are the languages it can be learnt from.
 */
data class TargetLanguage(
    val parentLanguageRes: LanguageRes,
    val sourceLanguages: List<LanguageRes> = emptyList(),
    val isSpecialCourse: Boolean = false,
    val code: String = parentLanguageRes.code
) : Parcelable {

    val selectedIconRes: Int get() = parentLanguageRes.selectedIconRes

    // dashboard: the name of the language learnt (a special course's language for a course)
    val nameResId: Int get() = when (parentLanguageRes) {
        LanguageRes.EN -> com.belriria.student.R.string.language_name_en
        LanguageRes.DE -> com.belriria.student.R.string.language_name_de
        LanguageRes.ES -> com.belriria.student.R.string.language_name_es
        LanguageRes.FR -> com.belriria.student.R.string.language_name_fr
        LanguageRes.HU -> com.belriria.student.R.string.language_name_hu
    }

    /** The special course learnt; null for a plain language. */
    val learnedCourse: CourseRes? get() = CourseRes.fromCode(code)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentLanguageRes.name)
        parcel.writeStringList(sourceLanguages.map { it.name })
        parcel.writeInt(if (isSpecialCourse) 1 else 0)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TargetLanguage> {
        override fun createFromParcel(parcel: Parcel): TargetLanguage {
            val parent = LanguageRes.valueOf(parcel.readString()!!)
            val sources = ArrayList<String>().also { parcel.readStringList(it) }.map { LanguageRes.valueOf(it) }
            val isSpecialCourse = parcel.readInt() != 0
            return TargetLanguage(parent, sources, isSpecialCourse, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TargetLanguage?> = arrayOfNulls(size)

        /**
         * A language code gives the plain language; a course code gives its special course.
         */
        fun fromCode(code: String): TargetLanguage = CourseRes.fromCode(code)
            ?.let { TargetLanguage(it.parentLanguageRes, emptyList(), true, it.code) }
            ?: TargetLanguage(LanguageRes.create(code))
    }
}
