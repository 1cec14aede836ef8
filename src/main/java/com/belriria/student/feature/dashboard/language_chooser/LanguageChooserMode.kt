package com.belriria.student.feature.dashboard.language_chooser

import com.belriria.student.model.core.TargetLanguage

/** What the language chooser asks: the language to learn, the kind of course, the course, or the language the course is taught in. */
sealed class LanguageChooserMode {
    object TargetLanguageMode : LanguageChooserMode()
    object CourseTypeMode : LanguageChooserMode()
    object CourseChooserMode : LanguageChooserMode()
    data class SourceLanguageMode(val selectedTargetLanguage: TargetLanguage) : LanguageChooserMode()
}
