/*
 * Drives an institutional login screen whose current step and related data are pushed in through
 * updateState. The button and link callbacks read the latest non-null values of those flows and
 * then either send actions on the action channel or launch helper actions and coroutines that
 * receive this view model. When the step becomes the public-administration verification step, an
 * init collector waits for a poll token and starts polling with a resend countdown. That countdown
 * drives the primary button's label and whether the button is enabled.
 */
package com.belriria.student.feature.institutional_user.institutional_login

import timer.Ticker
import crashlytics.CrashlyticsLogger
import action.ActionChannel
import action.ActionChannelFactory
import subscription.SubscriptionRepository
import android.util.Patterns
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import app.base.ViewEvent
import login.Authenticator
import login.DeviceRegister
import contract.InstitutionalLoginViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import app.user.repository.ModelResult

class InstitutionalLoginViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val deviceRegister: DeviceRegister,
    val subscriptionRepository: SubscriptionRepository,
    private val ticker: Ticker,
    val authenticator: Authenticator,
) : BaseViewModelImpl(
    crashlytics, userRepository
), InstitutionalLoginViewModel {
    /**
     * Holds the one running poll; startPollingEmailVerification cancels it before launching
     * another, so at most one poll runs at a time.
     */
    private var pollEmailVerificationJob: Job? = null

    /**
     * Eagerly shared, so it starts collecting when the view model is built and reads null until a
     * user record arrives or while none exists.
     */
    override val invitationCode: StateFlow<String?> = userRepository.observeUserById(99L)
        .map {
            it?.invitationCode
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Same eager user observation as invitationCode, but exposes the token; it is not part of the
     * interface.
     */
    val b2cUserAuthToken: StateFlow<String?> = userRepository.observeUserById(99L)
        .map {
            it?.token
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val actions: ActionChannel<InstitutionalLoginAction> =
        ActionChannelFactory.create<InstitutionalLoginAction>(this)

    /**
     * Null until the first updateState; every filterNotNull() read of step below suspends until
     * then.
     */
    private val _step = MutableStateFlow<InstitutionalLoginStep?>(null)
    override val step = _step.asStateFlow()

    /**
     * This and the three flows below also start null and are overwritten, null included, by each
     * updateState call, so a filterNotNull().first() read waits for the next non-null value.
     */
    private val _dktLoginRequirement = MutableStateFlow<DktLoginRequirement?>(null)

    private val _isPro = MutableStateFlow<Boolean?>(null)

    private val _cancelSubscriptionFaqType = MutableStateFlow<CancelSubscriptionFaqType?>(null)

    private val _publicAdministrationAuthToken = MutableStateFlow<String?>(null)

    private val _publicAdministrationPollToken = MutableStateFlow<String?>(null)

    // the names the helper classes of this package read the state above by
    val actionChannel get() = actions
    val dktLoginRequirement get() = _dktLoginRequirement
    val isPro get() = _isPro
    val publicAdministrationAuthToken get() = _publicAdministrationAuthToken
    /**
     * This works even though _isLoading is declared further down, because a getter is evaluated
     * when called, not during construction.
     */
    val isLoadingState get() = _isLoading

    private val _isLoading = MutableStateFlow(false)
    override val isLoading = _isLoading.asStateFlow()

    private val firstStep = _step.filterNotNull()

    /**
     * Seconds left before resending; the countdown collector writes it and it is reset to 0 when
     * polling ends.
     */
    private val timeDownCounter = MutableStateFlow(0)

    /**
     * Pads the counter to two digits, so 7 becomes "07" and 60 stays "60"; every other step gets
     * no label parameter.
     */
    override val primaryButtonLabelParam = combine(step, timeDownCounter) { step, timeDownCounter ->
        (if (step is InstitutionalLoginStep.PublicAdministrationLoginVerification) {
            String.format("%02d", timeDownCounter)
        } else {
            null
        })
    }.stateIn(viewModelScope, sharingStarted, null)

    /**
     * On the verification step the button stays disabled while the counter is above zero: 12 gives
     * false and 0 gives true. Any other step, including a null one, gives true.
     */
    override val isPrimaryButtonEnabled = combine(step,
        timeDownCounter) { step, timeDownCounter ->
        step !is InstitutionalLoginStep.PublicAdministrationLoginVerification
                || timeDownCounter <= 0
    }.stateIn(viewModelScope, sharingStarted, false)

    init {
        viewModelScope.launch {
            // collectLatest cancels a block that is still waiting for a token when the step
            // re-enters verification. A poll that has already started lives in its own job and is
            // not cancelled here.
            firstStep
                .filter { it == InstitutionalLoginStep.PublicAdministrationLoginVerification }
                .collectLatest {
                    // updateState writes the step before the poll token, so this waits for a
                    // non-null token rather than reading it immediately.
                    val pollAuthToken = _publicAdministrationPollToken.filterNotNull().first()
                    startPollingEmailVerification(pollAuthToken)
                }
        }
    }

    fun startPollingEmailVerification(pollAuthToken: String) {
        pollEmailVerificationJob?.cancel()
        pollEmailVerificationJob = viewModelScope.launch {
            pollEmailVerification(pollAuthToken)
        }
    }

    /**
     * Counts the wait before the e-mail can be sent again down while it asks the server every few
     * seconds whether the e-mail was confirmed; once it was, goes on to the verification's success.
     */
    private suspend fun pollEmailVerification(pollAuthToken: String) = coroutineScope {
        // Runs as a child so the loop below can poll while the counter ticks.
        val countdown = launch { ticker.countDown(RESEND_WAIT_SECONDS).collect { timeDownCounter.value = it } }
        // Only a first emission that is a Success with isVerified true ends the loop. An empty
        // flow, any other result, or false waits 3000 ms and asks again, with no attempt limit.
        while ((authenticator.fetchUserByToken(pollAuthToken).firstOrNull() as? ModelResult.Success)?.data?.isVerified != true) {
            delay(POLL_INTERVAL_MILLIS)
        }
        // Without this cancel, coroutineScope would wait for the countdown to finish before the
        // success navigation could run.
        countdown.cancel()
        // Resetting to 0 enables the primary button and shows "00" even if the countdown had not
        // run out.
        timeDownCounter.value = 0
        NavigateToPublicAdministrationVerificationSuccessAction(this@InstitutionalLoginViewModelImpl)()
    }

    /**
     * Fire-and-forget: the caller does not wait for the coroutine to finish.
     */
    private fun restartLoginFlow() {
        viewModelScope.launch {
            FinishB2cToDktLoginCoroutine(this@InstitutionalLoginViewModelImpl).run()
        }
    }

    override fun onScreenStarted() {
        viewModelScope.launch {
            NavigateToLoginSuccessAction(this@InstitutionalLoginViewModelImpl)()
        }
    }

    /**
     * Each field waits for its non-null value, so if a value was never set the send suspends until
     * updateState supplies it.
     */
    override fun onCancelSubscriptionFaqClosed() {
        viewModelScope.launch {
            actions.send(
                InstitutionalLoginAction.CancelSubscriptionFaqClosed(
                    step = InstitutionalLoginStep.CancelSubscriptionReadFaqAgain,
                    isPro = _isPro.filterNotNull().first(),
                    dktLoginRequirement = _dktLoginRequirement.filterNotNull().first(),
                    faqType = _cancelSubscriptionFaqType.filterNotNull().first(),
                )
            )
        }
    }

    override fun onPrimaryButtonClicked() {
        viewModelScope.launch {
            // Suspends until a step is set, then dispatches on it.
            when (val step = step.filterNotNull().first()) {
                InstitutionalLoginStep.B2cToDktLogin -> {
                    when (_dktLoginRequirement.filterNotNull().first()) {
                        DktLoginRequirement.NEED_TO_LOGIN -> actions.send(InstitutionalLoginAction.NeedToLogin)
                        // A separate coroutine, so the navigation runs independently of this click
                        // handler.
                        DktLoginRequirement.LOGGED_IN_ALREADY -> viewModelScope.launch {
                            NavigateToLoginSuccessAction(this@InstitutionalLoginViewModelImpl)()
                        }
                    }
                }
                InstitutionalLoginStep.B2cToDktLoginSuccessLoggedInUser,
                InstitutionalLoginStep.B2cToDktLoginSuccessTrialUser -> {
                    // Pro users are sent to cancel their subscription; everyone else restarts the
                    // login flow.
                    if (_isPro.filterNotNull().first()) {
                        viewModelScope.launch {
                            NavigateToCancelSubscriptionAction(this@InstitutionalLoginViewModelImpl)()
                        }
                    } else {
                        restartLoginFlow()
                    }
                }
                InstitutionalLoginStep.CancelSubscription -> viewModelScope.launch {
                    CancelSubscriptionCoroutine(this@InstitutionalLoginViewModelImpl).run()
                }
                InstitutionalLoginStep.CancelSubscriptionSuccess,
                InstitutionalLoginStep.CancelSubscriptionReadFaqAgain -> restartLoginFlow()
                InstitutionalLoginStep.CancelSubscriptionError -> {
                    actions.send(
                        InstitutionalLoginAction.OpenCancelSubscriptionFaq(
                            _cancelSubscriptionFaqType.filterNotNull().first()
                        )
                    )
                }
                InstitutionalLoginStep.PublicAdministrationLoginVerification -> {
                    // The token is captured before the launch, so the coroutine uses the value
                    // current at the click.
                    val authToken = _publicAdministrationAuthToken.first()!!
                    viewModelScope.launch {
                        InitiatePublicAdministrationLoginCoroutine(this@InstitutionalLoginViewModelImpl, authToken).run()
                    }
                }
                InstitutionalLoginStep.PublicAdministrationAuthSuccess -> {
                    actions.send(InstitutionalLoginAction.PublicAdministrationAuthSuccess)
                }
                is InstitutionalLoginStep.PublicAdministrationAuthError -> {
                    // Reports the step's throwable with the stored auth token passed as the
                    // message text.
                    viewEvents().send(ViewEvent.Error(step.throwable, message = _publicAdministrationAuthToken.first()))
                }
            }
        }
    }

    /**
     * Writes all six flows in this order, with the step first. A collector reacting to the new
     * step can therefore run before the later fields hold their new values.
     */
    override fun updateState(
        faqType: CancelSubscriptionFaqType?,
        dktLoginRequirement: DktLoginRequirement?,
        step: InstitutionalLoginStep,
        authToken: String?,
        pollAuthToken: String?,
        isPro: Boolean
    ) {
        _step.value = step
        _dktLoginRequirement.value = dktLoginRequirement
        _isPro.value = isPro
        _cancelSubscriptionFaqType.value = faqType
        _publicAdministrationAuthToken.value = authToken
        _publicAdministrationPollToken.value = pollAuthToken
    }

    override fun onSecondaryButtonClicked() {
        viewModelScope.launch {
            // A null step, before updateState, falls to the else branch and throws inside this
            // coroutine.
            val currentStep = step.first()
            when {
                currentStep == InstitutionalLoginStep.B2cToDktLogin -> actions.send(InstitutionalLoginAction.B2cToDktLoginRequested)
                currentStep == InstitutionalLoginStep.CancelSubscription
                        || currentStep == InstitutionalLoginStep.CancelSubscriptionError -> {
                    restartLoginFlow()
                }
                currentStep == InstitutionalLoginStep.CancelSubscriptionReadFaqAgain -> {
                    actions.send(InstitutionalLoginAction.CancelSubscriptionReadFaq(_cancelSubscriptionFaqType.filterNotNull().first()))
                }
                currentStep is InstitutionalLoginStep.PublicAdministrationAuthError -> {
                    actions.send(InstitutionalLoginAction.PublicAdministrationAuthBack)
                }
                else -> error("This step should not contain secondary button at all!")
            }
        }
    }

    override fun onLinkClicked(url: String) {
        viewModelScope.launch {
            val isValidEmail = Patterns.EMAIL_ADDRESS.matcher(url).matches()
            if (!isValidEmail) {
                return@launch
            }

            // Sends an error view event whose message is the stored auth token.
            viewEvents().send(ViewEvent.Error(message = _publicAdministrationAuthToken.first()))
        }
    }

    companion object {
        /**
         * With a 60-second countdown and 3000 ms between polls, about 20 requests go out before
         * resending is allowed, not counting request time. Polling continues after the countdown
         * ends.
         */
        const val RESEND_WAIT_SECONDS = 60
        const val POLL_INTERVAL_MILLIS = 3_000L
    }
}
