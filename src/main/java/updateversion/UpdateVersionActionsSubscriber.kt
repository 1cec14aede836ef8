/*
 * Collects the fragment's view-model events and opens the store page from the fragment's activity.
 * subscribe suspends for as long as the event flow runs.
 */
package updateversion

import com.belriria.student.feature.full_screen_blocker.update_version.UpdateVersionFragment
import kotlinx.coroutines.flow.collectLatest
import util.openPlayStorePage

class UpdateVersionActionsSubscriber(private val fragment: UpdateVersionFragment) {
    suspend fun subscribe() {
        // With collectLatest, a newer action cancels unfinished handling of the previous one.
        fragment.viewModel.events().collectLatest { action ->
            when (action) {
                UpdateVersionAction.NavigateToPlayStorePage -> {
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // to an activity.
                    fragment.requireActivity().openPlayStorePage()
                }
            }
        }
    }
}
