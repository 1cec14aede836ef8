/*
 * Reacts to one-off events from the assignments view model on behalf of its fragment. It switches
 * recycler item animations on or off and starts the lesson or shop activity from the fragment's
 * activity. It must only run while the fragment is attached, because requireActivity throws
 * otherwise.
 */
package app.assignments

import androidx.recyclerview.widget.DefaultItemAnimator
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import launcher.LessonLauncher
import kotlinx.coroutines.flow.FlowCollector

class ActionStateCollector<T>(val fragment: AssignmentsFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not an AssignmentEvent throws here. The when that follows covers every
        // subtype of the sealed class.
        val action = value as AssignmentEvent

        when (action) {
            is AssignmentEvent.EnableItemAnimations -> {
                // Installs a new DefaultItemAnimator each time, so repeated enable events replace
                // the animator rather than reusing it.
                fragment.binding.recyclerView.itemAnimator = DefaultItemAnimator()
            }

            is AssignmentEvent.DisableItemAnimations -> {
                // A null itemAnimator makes the RecyclerView apply changes without animation.
                fragment.binding.recyclerView.itemAnimator = null
            }

            is AssignmentEvent.NavigateToLesson -> {
                LessonLauncher.startLesson(fragment.requireActivity(), action.lessonArguments)
            }

            is AssignmentEvent.NavigateToSales -> {
                LessonLauncher.startShopActivity(
                    fragment.requireActivity(),
                    ShopActivityStartDestination.Sales(action.salesMode)
                )
            }
        }
    }
}
