/*
 * Maps each JalreVikAction from the view model to a launch. The two shop actions start the shop
 * activity at sales or at pro welcome. The two lesson actions start a lesson with fixed arguments.
 * Collection runs until the calling coroutine is cancelled.
 */
package app.jalrevik

import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.flow.collectLatest
import launcher.LessonLauncher

suspend fun subscribeToActions(fragment: JalreVikFragment) {
    // collectLatest cancels a handler that is still running when a newer action arrives, so only
    // the latest action is sure to finish.
    fragment.viewModel.actions.collectLatest { action ->
        when (action) {
            JalreVikAction.OpenShop -> {
                LessonLauncher.startShopActivity(
                    context = fragment.requireActivity(),
                    startDestination = ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT))
                )
            }
            JalreVikAction.OpenInvalidLesson -> {
                // The invalid-lesson case sends lesson id -1 with the audio/video lesson type.
                LessonLauncher.startLesson(
                    context = fragment.requireActivity(),
                    lessonArguments = LessonArguments(-1, LessonType.AUDIO_VIDEO_LESSON)
                )
            }
            JalreVikAction.OpenProWelcome -> {
                LessonLauncher.startShopActivity(
                    context = fragment.requireActivity(),
                    startDestination = ShopActivityStartDestination.ProWelcome
                )
            }
            JalreVikAction.OpenLessonWithOldDate -> {
                // Passes a fixed timeStarted together with a fixed grammar lesson id, so the
                // lesson opens with that preset start time.
                LessonLauncher.startLesson(
                    context = fragment.requireActivity(),
                    lessonArguments = LessonArguments(
                        lessonId = 16693,
                        lessonType = LessonType.GRAMMAR,
                        timeStarted = 1667923721_000
                    )
                )
            }
        }
    }
}
