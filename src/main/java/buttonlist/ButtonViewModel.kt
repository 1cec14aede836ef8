package buttonlist

import button.ButtonState
import kotlinx.coroutines.flow.StateFlow

/** The view model of a screen made of a list and one button under it (layout fragment_debug_lessons). */
interface ButtonViewModel {
    fun observeState(): StateFlow<ButtonState?>
    fun onButtonClicked()
}
