package app.dashboard.levelchooser

import base.BaseViewModel
import events.UiEventSource
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserAction
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import com.belriria.student.feature.dashboard.level_chooser.LevelProgression
import com.belriria.student.feature.dashboard.level_chooser.LoadedState
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.StateFlow

// Typealias for level progression id
typealias LevelProgressionId = String

/**
 * ViewModel of the level chooser screen.
 */
interface LevelChooserViewModel : BaseViewModel, UiEventSource<LevelChooserAction> {
    /**
     * Sets the mode of the level chooser.
     */
    fun setMode(mode: LevelChooserMode)

    /**
     * Sets the level selected by the user.
     */
    fun setSelectedLevel(level: Int?)

    /**
     * Observes whether the bottom sheet can be dismissed.
     */
    fun observeIsCancelable(): StateFlow<Boolean?>

    /**
     * Observes whether the user can proceed.
     */
    fun observeCanProceed(): StateFlow<Boolean?>

    /**
     * Called when the user clicks continue.
     */
    fun onContinueButtonClicked()

    /**
     * Observes the current user.
     */
    fun observeUser(): StateFlow<User?>

    /**
     * Observes the level progressions.
     */
    fun observeLevelProgressions(): StateFlow<List<LoadedState>?>

    /**
     * Observes the loading state.
     */
    fun observeIsLoading(): StateFlow<Boolean?>

    /**
     * Called when the user taps a level item.
     */
    fun onItemClicked(item: LoadedState)

    /**
     * Observes the mode.
     */
    fun observeMode(): StateFlow<LevelChooserMode?>

    /**
     * Observes whether the placement test button is shown.
     */
    fun observeShowPlacementTestButton(): StateFlow<Boolean>

    /**
     * Starts the placement test. Like the other commands it returns nothing; the outcome reaches
     * the fragment through the LevelChooserAction stream.
     */
    fun onSolvePlacementTestButtonClicked()
}
