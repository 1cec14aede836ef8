package raltevan

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.user.LevelNameDetails

/**
 * One-shot actions of a practice lessons list for its screen.
 */
sealed class PracticeLessonsAction {
    data class OpenLesson(val lessonArguments: LessonArguments) : PracticeLessonsAction()
    data class OpenSales(val salesMode: SalesMode) : PracticeLessonsAction()

    /** The level header was tapped: the level chooser opens on [level]. */
    data class ShowLevel(val level: LevelNameDetails) : PracticeLessonsAction()

    /** The search icon was tapped: the lesson search opens for [type]. */
    data class SearchClicked(val type: PracticeLessonsType) : PracticeLessonsAction()
}
