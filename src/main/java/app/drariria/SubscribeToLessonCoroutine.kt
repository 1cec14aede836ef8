/*
 * Forwards each non-null lesson from the shared view model's flow to this screen's view model, and
 * filterNotNull drops null values first.
 */
package app.drariria

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.model.learning.lesson.Lesson
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class SubscribeToLessonCoroutine(
    private val fragment: DrariRiaFragment
) {

    internal class LessonCollector(
        private val fragment: DrariRiaFragment
    ) : FlowCollector<Lesson> {

        override suspend fun emit(lesson: Lesson) {
            fragment.viewModel.onLessonLoaded(lesson)
        }
    }

    /**
     * Suspends for as long as collection runs, so it belongs in a fragment-scoped coroutine.
     */
    suspend operator fun invoke() {
        fragment.sharedViewModel.lessonFlow.filterNotNull().collect(
            LessonCollector(fragment)
        )
    }
}
