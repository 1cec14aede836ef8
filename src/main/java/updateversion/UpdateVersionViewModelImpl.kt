/*
 * Keeps the screen's text in two state flows and turns a primary-button click into a
 * NavigateToPlayStorePage event on its action channel. setMessage has to run before observers see
 * real text. The subscriber reads this channel through events().
 */
package updateversion

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import action.ActionChannel
import action.ActionChannelFactory
import base.BaseViewModelImpl
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UpdateVersionViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(
    crashlytics = crashlytics, userRepository = userRepository
), UpdateVersionViewModel {

    /**
     * Starts as an empty string, so observers see empty text until setMessage is called.
     */
    private val _message = MutableStateFlow(value = "")
    override val message = _message.asStateFlow()

    private val _primaryButtonLabel = MutableStateFlow(value = "")
    override val primaryButtonLabel = _primaryButtonLabel.asStateFlow()

    /**
     * The channel is created with this view model as the argument to ActionChannelFactory.create.
     */
    override val actions: ActionChannel<UpdateVersionAction> = ActionChannelFactory.create(this)
    /**
     * events() returns the same channel instance as actions.
     */
    override fun events() = actions

    override fun setMessage(message: String, primaryButtonLabel: String) {
        _message.value = message
        _primaryButtonLabel.value = primaryButtonLabel
    }

    override fun onPrimaryButtonClicked() {
        // send is launched in viewModelScope, so a click returns at once, and the send is
        // cancelled if the view model is cleared first.
        viewModelScope.launch {
            actions.send(UpdateVersionAction.NavigateToPlayStorePage)
        }
    }
}
