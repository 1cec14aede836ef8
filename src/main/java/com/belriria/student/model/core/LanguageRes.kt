package com.belriria.student.model.core

/**
 * The languages the school teaches and teaches from, by their ISO code. The order matters:
 * screens pick flag badges by position in [values].
 */
enum class LanguageRes(val code: String, val selectedIconRes: Int) {
    EN("en", 2131231983),
    DE("de", 2131231982),
    ES("es", 2131231984),
    FR("fr", 2131231985),
    HU("hu", 2131231986);

    companion object {
        /**
         * The language with this code (case-insensitive); unknown codes fall back to English.
         */
        fun create(code: String?): LanguageRes =
            entries.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: EN
    }
}
