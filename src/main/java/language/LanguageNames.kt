package language

import com.belriria.student.R

/** The string resource naming the language of [code]; a general name for codes the app does not teach. */
fun languageNameRes(code: String): Int = when (code) {
    "en" -> R.string.language_name_en
    "de" -> R.string.language_name_de
    "es" -> R.string.language_name_es
    "fr" -> R.string.language_name_fr
    "hu" -> R.string.language_name_hu
    else -> R.string.pronunciation_language_unknown
}
