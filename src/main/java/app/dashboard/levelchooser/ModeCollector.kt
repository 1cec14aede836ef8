/*
 * Keeps the continue button's label in line with the view model's mode; null modes are skipped and
 * collection lasts until its coroutine is cancelled.
 */
package app.dashboard.levelchooser

import com.belriria.student.R
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserFragment
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Updates UI text based on the current fragment mode.
 */
object ModeCollector {
    suspend fun collect(fragment: LevelChooserFragment) {
        // Needs the fragment to be attached, because requireContext throws otherwise.
        fragment.viewModel.observeMode().filterNotNull().collectLatest { mode ->
            fragment.binding.continueButton.button.text = fragment.requireContext().getString(
                when (mode) {
                    is LevelChooserMode.SelectLevel -> R.string.select
                    is LevelChooserMode.ChangeLevel -> R.string.change_your_level
                }
            )
        }
    }
}
