package offboarding

import action.ActionChannel
import base.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/** The DKT offboarding screen: its texts, and its two buttons (go on, or log out). */
interface OffboardingViewModel : BaseViewModel {
    val isLogoutInProgress: StateFlow<Boolean>
    val actions: ActionChannel<OffboardingAction>
    val title: StateFlow<String?>
    val description: StateFlow<String?>
    val primaryButtonLabel: StateFlow<String?>
    val secondaryButtonLabel: StateFlow<String?>

    fun onPrimaryButtonClicked()

    fun setContent(title: String, description: String, primaryButtonLabel: String, secondaryButtonLabel: String)

    fun onSecondaryButtonClicked()
}
