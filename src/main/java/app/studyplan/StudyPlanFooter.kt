package app.studyplan

import chooser.LevelIconSource
import com.belriria.student.model.core.TargetLanguage

/** The footer of the study plan: the level (or course module) the user starts with, in [language]. */
data class StudyPlanFooter(
    val level: LevelIconSource,
    val language: TargetLanguage,
)
