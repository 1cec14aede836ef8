/*
 * Drives an offboarding screen: it holds nullable text state filled by setContent and turns button
 * clicks into actions on one channel. The primary click sends Proceed. The secondary click runs
 * the repository logout, sets a progress flag when that flow starts, and sends Dismiss for each
 * value it emits. Both clicks are ignored while the flag is true.
 */
package offboarding

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import app.user.repository.UserRepository

internal class DktOffboardingViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository
) : BaseViewModelImpl(crashlytics, userRepository), OffboardingViewModel {

    private val _actions: ActionChannel<OffboardingAction> = ActionChannelFactory.create(this)
    /**
     * Starts false and is set true only when the logout flow starts collecting.
     */
    private val _isLogoutInProgress: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val isLogoutInProgress: StateFlow<Boolean> = _isLogoutInProgress.asStateFlow()
    override val actions: ActionChannel<OffboardingAction> = _actions

    /**
     * These text flows stay null until setContent is first called.
     */
    private val _title = MutableStateFlow<String?>(value = null)
    override val title: StateFlow<String?> = _title.asStateFlow()

    private val _description = MutableStateFlow<String?>(value = null)
    override val description: StateFlow<String?> = _description.asStateFlow()

    private val _primaryButtonLabel = MutableStateFlow<String?>(value = null)
    override val primaryButtonLabel: StateFlow<String?> = _primaryButtonLabel.asStateFlow()

    private val _secondaryButtonLabel = MutableStateFlow<String?>(value = null)
    override val secondaryButtonLabel: StateFlow<String?> = _secondaryButtonLabel.asStateFlow()

    override fun onPrimaryButtonClicked() {
        viewModelScope.launch {
            // A StateFlow always holds a value, so first() returns the current flag at once, and a
            // click during logout is dropped.
            if (isLogoutInProgress.first()) return@launch
            _actions.send(OffboardingAction.Proceed)
        }
    }

    override fun setContent(title: String, description: String, primaryButtonLabel: String, secondaryButtonLabel: String) {
        _title.value = title
        _description.value = description
        _primaryButtonLabel.value = primaryButtonLabel
        _secondaryButtonLabel.value = secondaryButtonLabel
    }

    /**
     * Same channel as actions under a second name.
     */
    val navigationActions: ActionChannel<OffboardingAction>
        get() = _actions

    override fun onSecondaryButtonClicked() {
        viewModelScope.launch {
            if (isLogoutInProgress.first()) return@launch
            handleErrorsWithRetry(
                userRepository
                    .logout()
                    .onStart { 
                        // Set before the logout emits anything, so later clicks see it.
                        _isLogoutInProgress.value = true 
                    }
            ) {
                // On failure the progress flag is cleared; a retry starts the logout again
                onError { _ ->
                    _isLogoutInProgress.value = false
                    true
                }
                onRetry {
                    // Goes back through this method, so the progress check runs again before a new
                    // logout.
                    onSecondaryButtonClicked()
                }
            }.collectLatest {
                // Sends Dismiss for each emitted value; collectLatest cancels a pending send when
                // a newer value arrives.
                navigationActions.send(OffboardingAction.Dismiss)
            }
        }
    }

}
