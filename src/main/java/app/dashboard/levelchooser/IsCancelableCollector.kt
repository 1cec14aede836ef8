/*
 * Pushes each dismissable flag from the view model's StateFlow to the fragment; the collection
 * never completes on its own, and a null value throws.
 */
package app.dashboard.levelchooser

import com.belriria.student.feature.dashboard.level_chooser.LevelChooserFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Applies dismissable state to the bottom sheet dialog.
 */
object IsCancelableCollector {
    suspend fun collect(fragment: LevelChooserFragment) {
        fragment.viewModel.observeIsCancelable().collectLatest { isDismissable ->
            fragment.applyDismissable(isDismissable!!)
        }
    }
}
