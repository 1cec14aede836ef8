package com.belriria.student.model.core

/**
 * Special courses: a course is taught in its parent language and has a code of its own, which
 * takes the place of the language code in a [TargetLanguage].
 */
enum class CourseRes(val code: String, val parentLanguageRes: LanguageRes) {
    EN_PA("en_pa", LanguageRes.EN);

    companion object {
        fun fromCode(code: String?): CourseRes? = entries.firstOrNull { it.code == code }
    }
}
