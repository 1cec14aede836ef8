/*
 * One-shot actions the level chooser's view model sends to its sheet.
 * LevelChooserFragment.onAction handles each kind and then dismisses the sheet, except in the one
 * case it returns early.
 */
package com.belriria.student.feature.dashboard.level_chooser

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments

/** One-shot actions of the level chooser to its screen. */
sealed class LevelChooserAction {
    data class OpenLevelChange(val level: Int, val needSetDefaultLevel: Boolean) : LevelChooserAction()
    data class OpenLevelProgression(val content: LevelProgressionContent<String>) : LevelChooserAction()
    data class OpenLesson(val lessonArguments: LessonArguments) : LevelChooserAction()
}
