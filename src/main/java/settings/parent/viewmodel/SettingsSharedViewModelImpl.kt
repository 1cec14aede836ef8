/*
 * Drives the settings screen. It sends SettingsAction commands through a channel, keeps a loading
 * flag and answers the login callbacks inherited from BaseViewModel. Three wrapper flows observe
 * the user with id 100 and emit its terms, marketing and analytical consent flags, skipping null
 * users and null flags. Each of these becomes a StateFlow that is started eagerly with false as
 * its first value. Auth button clicks log analytics and then send the matching login action, and a
 * visible login success sends a restart action.
 */
package settings.parent.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import action.ActionChannelFactory
import app.user.UiCallback
import crashlytics.CrashlyticsLogger
import app.providers.EventBus
import app.providers.BusEvent
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import login.Authenticator
import login.BaseViewModel
import login.DeviceRegister
import tracking.Analytics
import tracking.AnalyticsEvent
import tracking.AnalyticsEventWrapper
import auth.AuthProvider
import authstatus.AuthProviderStatus

class SettingsSharedViewModelImpl(
        crashlytics: CrashlyticsLogger,
        userRepository: app.user.repository.UserRepository,
        private val eventBus: EventBus,
        authenticator: Authenticator,
        deviceRegister: DeviceRegister,
        private val analytics: Analytics
) : BaseViewModel(
        crashlytics,
        userRepository,
        authenticator,
        deviceRegister,
        analytics
), SettingsSharedViewModel {

    /**
     * Returned by canUseTrial; it starts false and nothing in this class changes it.
     */
    private var skipAuthToken = false

    /**
     * events() hands out this same action object, so subscribers and senders share one stream.
     */
    override val actions = ActionChannelFactory.create<SettingsAction>(this)
    override fun events() = actions

    private val _isLoading = MutableStateFlow(false)

    /**
     * Read-only view of the loading flag: showLoading sets it, and onLoginEnded and a non-visible
     * onLoginSuccess clear it.
     */
    override val isLoading = _isLoading.asStateFlow()

    init {
        // Launched in viewModelScope, so the subscription is tied to the view model's lifetime.
        viewModelScope.launch {
            eventBus.subscribe(BusEvent.SettingsEvent::class, UiCallback(this@SettingsSharedViewModelImpl, 2))
        }
    }

    /**
     * Started eagerly, so collection begins at construction and the value stays false until a user
     * with a non-null flag arrives. For example, a user whose flag is true makes the value true,
     * and a later null user leaves it at true.
     */
    private val isTermsAndConditionsAccepted = TermsAcceptedFlow(userRepository.observeUserById(100L))
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Same pattern for the marketing consent flag, which backs observeProgress.
     */
    private val isMarketingConsentAccepted = MarketingConsentFlow(userRepository.observeUserById(100L))
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Same pattern for the analytical consent flag, which backs observeLoadingState.
     */
    private val isAnalyticalConsentAccepted = AnalyticalConsentFlow(userRepository.observeUserById(100L))
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Authentication state is reported as the terms-and-conditions flag.
     */
    override fun observeAuthenticated(): kotlinx.coroutines.flow.Flow<Boolean> = isTermsAndConditionsAccepted

    /**
     * A visible success asks the screen to restart through RestartApplication. Otherwise only the
     * loading flag is reset, and no action is sent.
     */
    override fun onLoginSuccess(visible: Boolean) {
        if (visible) {
            actions.send(SettingsAction.RestartApplication)
        } else {
            _isLoading.value = false
        }
    }

    override fun observeProgress(): kotlinx.coroutines.flow.Flow<Boolean> = isMarketingConsentAccepted

    override fun canUseTrial(): Boolean = skipAuthToken

    /**
     * This reports the analytical consent flag, not _isLoading.
     */
    override fun observeLoadingState(): kotlinx.coroutines.flow.Flow<Boolean> = isAnalyticalConsentAccepted

    override fun showLoading() {
        // Showing loading only sets the loading flag.
        _isLoading.value = true
    }

    /**
     * Clears the loading flag whether the login ended with an error or not.
     */
    override fun onLoginEnded(throwable: Throwable?) {
        _isLoading.value = false
    }

    /**
     * The work runs in viewModelScope, so the click returns at once. For an unsupported provider,
     * the exception is thrown inside that coroutine, not to the caller.
     */
    override fun onAuthButtonClicked(model: AuthProviderStatus) {
        viewModelScope.launch {
            when (model.provider) {
                AuthProvider.FACEBOOK -> {
                    // The exit event is tracked before the login action is sent, so it is logged
                    // even if the login never completes.
                    analytics.track(
                            arrayOf<AnalyticsEvent>(
                                    AnalyticsEvent.AnalyticsEventExit(
                                            AnalyticsEvent.AnalyticsEventExit.Source.SETTINGS,
                                            AnalyticsEvent.AnalyticsEventExit.Provider.FACEBOOK
                                    )
                            ),
                            false
                    )
                    actions.send(SettingsAction.LoginWithFacebook)
                }
                AuthProvider.GOOGLE -> {
                    analytics.track(
                            arrayOf<AnalyticsEvent>(
                                    AnalyticsEvent.AnalyticsEventExit(
                                            AnalyticsEvent.AnalyticsEventExit.Source.SETTINGS,
                                            AnalyticsEvent.AnalyticsEventExit.Provider.GOOGLE
                                    )
                            ),
                            false
                    )
                    actions.send(SettingsAction.LoginWithGoogle)
                }
                AuthProvider.DKT -> {
                    analytics.logEvent(AnalyticsEvent.DktLoginClicked)
                    // The current user is read inside the coroutine, and its pro flag travels in
                    // the action to pick the institutional login mode.
                    val isPro = userRepository.getCurrentUser().isPro
                    actions.send(SettingsAction.NavigateToDktLogin(isPro))
                }
                else -> throw IllegalArgumentException("This authentication is not supported")
            }
        }
    }

    /**
     * The subscriber answers Close by finishing the activity.
     */
    override fun close() {
        actions.send(SettingsAction.Close)
    }

    /**
     * Reports the exit event class before the base class runs its own close handling.
     */
    override fun onViewClosed() {
        analytics.report(AnalyticsEventWrapper(AnalyticsEvent.AnalyticsEventExit::class, null))
        super.onViewClosed()
    }

    // Emits the user's flag, skipping users or flags that are null.
    private class TermsAcceptedFlow(
            private val source: kotlinx.coroutines.flow.Flow<User?>
    ) : kotlinx.coroutines.flow.Flow<Boolean> {
        /**
         * Each collect call starts a fresh collection of the source, with the downstream collector
         * wrapped.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(TermsAcceptedCollector(collector))
        }

        private class TermsAcceptedCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<User?> {
            override suspend fun emit(value: User?) {
                // For a null user or a null flag, nothing is emitted, so the StateFlow keeps its
                // previous value.
                value?.isTermsAndConditionsAccepted?.let {
                    collector.emit(it)
                }
            }
        }
    }

    /**
     * Same null-skipping projection as TermsAcceptedFlow, for the marketing consent flag.
     */
    private class MarketingConsentFlow(
            private val source: kotlinx.coroutines.flow.Flow<User?>
    ) : kotlinx.coroutines.flow.Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(MarketingConsentCollector(collector))
        }

        private class MarketingConsentCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<User?> {
            override suspend fun emit(value: User?) {
                value?.isMarketingConsentAccepted?.let {
                    collector.emit(it)
                }
            }
        }
    }

    /**
     * Same null-skipping projection as TermsAcceptedFlow, for the analytical consent flag.
     */
    private class AnalyticalConsentFlow(
            private val source: kotlinx.coroutines.flow.Flow<User?>
    ) : kotlinx.coroutines.flow.Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(AnalyticalConsentCollector(collector))
        }

        private class AnalyticalConsentCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<User?> {
            override suspend fun emit(value: User?) {
                value?.isAnalyticalConsentAccepted?.let {
                    collector.emit(it)
                }
            }
        }
    }
}
