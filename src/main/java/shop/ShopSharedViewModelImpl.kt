/*
 * Shared shop view model that turns auth button clicks and login results into ShopAction values on
 * one action channel, and exposes loading, mode and consent state as StateFlows. showLoading sets
 * the loading flag, and onError or a failed login result clears it. setMode stores the mode that
 * onLoginSuccess later reads to choose which EventBus message to post. The three consent flows
 * each observe user 100 from the repository.
 */
package shop

import androidx.lifecycle.viewModelScope
import action.ActionChannel
import action.ActionChannelFactory
import app.providers.EventBus
import app.providers.EventBusMessage
import app.user.repository.UserRepository
import tracking.Analytics
import crashlytics.CrashlyticsLogger
import com.belriria.student.feature.billing.parent.ShopActivityMode
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import login.Authenticator
import login.BaseViewModel
import login.DeviceRegister

class ShopSharedViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val eventBus: EventBus,
    authenticator: Authenticator,
    deviceRegister: DeviceRegister,
    analytics: Analytics,
) : BaseViewModel(crashlytics, userRepository, authenticator, deviceRegister, analytics),
    InstitutionalLoginViewModelImpl {
    private var skipAuthToken = false
    val actions: ActionChannel<ShopAction> = ActionChannelFactory.create(this)

    /**
     * Returns the same channel as actions, so offers through either name reach the same
     * collectors.
     */
    override val actionEvents: ActionChannel<ShopAction>
        get() = actions

    private val _isLoading = MutableStateFlow(false)
    override val loading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * mapNotNull drops null users, so each consent value stays at the initial false until user 100
     * is emitted; Eagerly starts collecting as soon as the view model is built.
     */
    override val termsAndConditionsAccepted =
        userRepository
            .observeUserById(100L)
            .mapNotNull { it?.isTermsAndConditionsAccepted }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    override val marketingConsentAccepted =
        userRepository
            .observeUserById(100L)
            .mapNotNull { it?.isMarketingConsentAccepted }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    override val analyticalConsentAccepted =
        userRepository
            .observeUserById(100L)
            .mapNotNull { it?.isAnalyticalConsentAccepted }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _mode = MutableStateFlow(ShopActivityMode.DASHBOARD)
    override val mode: StateFlow<ShopActivityMode> = _mode.asStateFlow()

    override fun isSkipAuthToken(): Boolean = skipAuthToken
    override fun setMode(mode: ShopActivityMode) {
        _mode.value = mode
    }

    /**
     * Only clears the loading flag; the error itself is not used here.
     */
    override fun onError(error: Throwable) {
        _isLoading.value = false
    }

    override fun showLoading() {
        _isLoading.value = true
    }

    /**
     * The coroutine lets the DKT branch call getCurrentUser; any other unhandled provider throws
     * IllegalArgumentException inside that coroutine, not to the caller.
     */
    override fun onAuthButtonClicked(model: AuthenticationProvider) {
        viewModelScope.launch {
            when (model) {
                AuthenticationProvider.FACEBOOK -> actions.offer(ShopAction.AuthFacebook)
                AuthenticationProvider.GOOGLE -> actions.offer(ShopAction.AuthGoogle)
                AuthenticationProvider.DKT -> {
                    val user = userRepository.getCurrentUser()
                    actions.offer(ShopAction.ProStatus(user.isPro))
                }
                else -> throw IllegalArgumentException("This authentication is not supported")
            }
        }
    }

    override fun onLoginSuccess(success: Boolean) {
        // A true result offers ShowLogin and returns without clearing the loading flag.
        if (success) {
            actions.offer(ShopAction.ShowLogin)
            return
        }

        _isLoading.value = false

        viewModelScope.launch {
            // On a StateFlow, first() returns the current mode at once: ONBOARDING leads to
            // EventBusEvent, DASHBOARD to Other.
            val mode = _mode.first()
            actionEvents.offer(ShopAction.LoginCompleted)
            eventBus.post(
                when {
                    (mode == ShopActivityMode.ONBOARDING) -> EventBusMessage.EventBusEvent
                    else -> EventBusMessage.Other
                },
            )
        }
    }
}
