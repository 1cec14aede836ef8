/*
 * Bundles thirteen single-argument callbacks, chosen by kind, that act on a screen's fragment or
 * view model held as target. Kinds 1, 5, 8 and 9 return a computed value; all others act for
 * effect and return Unit. Several kinds receive a ClientScope and configure it, setting an error
 * handler or group before launching a named job.
 */
package app.navigation

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.AnalyticsEvent
import app.assignments.AssignmentsViewModelImpl
import app.dashboard.BadgeUpdateOnError
import app.dashboard.ClassroomErrorHandler
import app.dashboard.DashboardViewModelImpl
import app.learn.UserLevelUpdater
import offboarding.LogoutFailedHandler
import app.offboarding.OffboardingViewModelImpl
import offboarding.RetryHandler
import app.restore.RestoreFailedHandler
import app.restore.RestorePurchasesViewModelImpl
import app.restore.RestoreRetryHandler
import base.BaseViewModel.ClientScope
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.onboarding.OnboardingViewModelImpl
import k2.b_2
import kotlin.jvm.internal.Ref

class FeatureActionDispatcher(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(v: Any?): Any? {
        when (kind) {
            0 -> {
                val vm = target as ShopViewModelImpl
                (v as ClientScope).launch("getProducts", ProductsLoader(vm, null))
            }
            1 -> {
                val summary = target as LessonResultSummary
                val event = v as AnalyticsEvent.PendingEvent
                // Returns a copy of the pending analytics event carrying the summary's solution
                // percentage; the event passed in is not modified.
                return event.copy(solutionPercentage = summary.solutionPercentage)
            }
            2 -> {
                val container = target as LessonItemContainerFragment
                val choice = v as Choice
                // STAY_IN_LESSON also triggers stayInLesson first; onChoiceSelected runs for every
                // choice.
                if (choice == Choice.STAY_IN_LESSON) container.viewModel.stayInLesson()
                container.viewModel.onChoiceSelected(choice)
            }
            3 -> {
                val vm = target as AssignmentsViewModelImpl
                vm.isReloadAssignmentsEnabled.value = true
                vm.reset()
            }
            4 -> {
                val fragment = target as PracticeLessonsFragment
                val rv = v as RecyclerView
                val contentHeight = rv.computeVerticalScrollRange()
                val listHeight = rv.measuredHeight
                val lastVisible = (rv.layoutManager as LinearLayoutManager).m1()
                val viewHolder = rv.Q(lastVisible, false)
                val lastItemHeight = viewHolder?.a?.measuredHeight ?: 0
                // The list counts as filled when content is taller than the list minus its last
                // visible item, e.g. content 900, list 1000, last item 150: 900 > 850 gives true;
                // a missing holder counts as height 0.
                fragment.viewModel.setListHeightCompletelyFilled(
                    contentHeight > listHeight - lastItemHeight,
                )
            }
            5 -> {
                val holder = target as Ref.ObjectRef<Bundle?>
                // Returns true when the bundle is null or the call does not return true, e.g. a
                // null bundle gives true.
                return holder.element?.let { b_2.a(it, v as String) } != true
            }
            6 -> {
                val vm = target as DashboardViewModelImpl
                (v as ClientScope).run {
                    // The error handler is set on the scope before the badge update is launched.
                    onError(ClassroomErrorHandler(vm, null))
                    launch("updateBottomNavigationViewBadges", BadgeUpdateOnError(vm, null))
                }
            }
            7 -> {
                val vm = target as LearnViewModelImpl
                (v as ClientScope).run {
                    // The scope is put in the learnFragmentGroup group before the user-level
                    // update is launched.
                    group("learnFragmentGroup")
                    launch("updateUserLevel", UserLevelUpdater(vm, null))
                }
            }
            // Returns the negation of the same check kind 5 makes, but on a bundle that is never
            // null.
            8 -> return !b_2.a(target as Bundle, v as String)
            9 -> return (target as IndexedLookup).get(v as Int)
            10 -> {
                val vm = target as OffboardingViewModelImpl
                (v as ClientScope).run {
                    onError(LogoutFailedHandler(vm, null))
                    launch("onSecondaryButtonClicked", RetryHandler(vm, null))
                }
            }
            11 -> {
                val vm = target as OnboardingViewModelImpl
                vm.navigateForward()
            }
            else -> { // 12
                // Kind 12 is the fallthrough, so any kind above 11 also lands here and casts
                // target to RestorePurchasesViewModelImpl.
                val vm = target as RestorePurchasesViewModelImpl
                (v as ClientScope).run {
                    onError(RestoreFailedHandler(vm, null))
                    launch("onRestorePurchaseButtonClicked", RestoreRetryHandler(vm, null))
                }
            }
        }
        return Unit
    }
}
