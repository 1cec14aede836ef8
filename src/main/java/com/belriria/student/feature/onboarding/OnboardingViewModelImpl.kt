/*
 * Drives the onboarding screen's state and navigation. It exposes consent, loading, splash and
 * onboarding-type flows derived from the user observed by id 100L, and sends one-off
 * OnboardingAction values through actions for the view to act on. At start-up it runs the legacy
 * migration and user init. Then, once deeplink processing reports finished and no deeplink flow is
 * pending, it sends a user who finished onboarding to navigateForward and hides the splash for
 * anyone else. Login entry points set the authentication provider and saved deeplink state before
 * calling startLogin, and after login, onLoginSuccess leads through doOnLoggedIn to
 * navigateForward, which picks the destination.
 */
package com.belriria.student.feature.onboarding

import crashlytics.CrashlyticsLogger
import locale.AppLocale
import locale.AppLocaleController
import javax.inject.Provider
import settings.AppSettingsRepository
import action.ActionChannel
import action.ActionChannelFactory
import settings.UserSettingsRepository
import classroom.repository.ClassroomRepository
import app.lesson.content.LessonRepository
import app.user.repository.UserRepository
import notification.NotificationRepository
import app.providers.EventBus
import app.providers.EventBusEvent
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginType
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.CouponType
import com.belriria.student.model.user.User
import migration.LegacyMigrator
import login.Authenticator
import login.BaseViewModel
import login.DeviceRegister
import tracking.Analytics
import tracking.AnalyticsEvent
import tracking.AnalyticsEventWrapper
import onboarding.OnboardingType
import onboarding.OnboardingViewModel
import permission.PermissionResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OnboardingViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    authenticator: Authenticator,
    deviceRegister: DeviceRegister,
    private val analytics: Analytics,
    private val appSettingsRepository: AppSettingsRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val notificationRepository: NotificationRepository,
    private val osVersion: Int,
    private val lessonRepository: LessonRepository,
    private val classroomRepository: ClassroomRepository,
    private val eventBus: EventBus,
    private val legacyMigrator: LegacyMigrator,
    private val appLocaleController: AppLocaleController,
    private val systemLanguageCode: Provider<String>
) : BaseViewModel(crashlytics, userRepository, authenticator, deviceRegister, analytics), OnboardingViewModel {

    /**
     * Which third-party login screen is current; it starts at Welcome and is read only by
     * isThirdPartyLoginWelcome.
     */
    private val thirdPartyLoginType: MutableStateFlow<ThirdPartyLoginType> = MutableStateFlow(ThirdPartyLoginType.Welcome)

    override val actions: ActionChannel<OnboardingAction> = ActionChannelFactory.create(this)

    /**
     * Reads false until the user emits; null users are skipped by mapNotNull, so the last known
     * value is kept rather than reset.
     */
    override val isTermsAndConditionsAccepted: StateFlow<Boolean> = userRepository.observeUserById(100L)
        .mapNotNull { it?.isTermsAndConditionsAccepted }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override val isMarketingConsentAccepted: StateFlow<Boolean> = userRepository.observeUserById(100L)
        .mapNotNull { it?.isMarketingConsentAccepted }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Declared as Flow but backed by stateIn, so, like the two flows above, it holds the latest
     * value and starts collecting at once.
     */
    override val isAnalyticalConsentAccepted: Flow<Boolean> = userRepository.observeUserById(100L)
        .mapNotNull { it?.isAnalyticalConsentAccepted }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Starts true and is only ever set to false in this class; nothing sets it back to true.
     */
    private val _shouldShowSplash = MutableStateFlow(true)
    override val shouldShowSplash: StateFlow<Boolean> = _shouldShowSplash.asStateFlow()

    private val isPublicAdministrationLoginFlowInProgress = MutableStateFlow(false)
    private val isNeptunLoginFlowInProgress = MutableStateFlow(false)
    private val isWelcomeDktParentMessageShown = MutableStateFlow(false)
    /**
     * Public-administration login wins over Neptun, which wins over DKT membership, and B2C is the
     * fallback; for example, a DKT member who starts a Neptun deeplink gets NEPTUN. Nothing is
     * combined until the user is non-null, so the initial B2C holds until then.
     */
    override val onboardingType: StateFlow<OnboardingType> = combine(
        isPublicAdministrationLoginFlowInProgress,
        isNeptunLoginFlowInProgress,
        userRepository.observeUserById(100L).filterNotNull()
    ) { publicAdministrationLoginInProgress, neptunLoginInProgress, user ->
        when {
            publicAdministrationLoginInProgress -> OnboardingType.PUBLIC_ADMINISTRATION
            neptunLoginInProgress -> OnboardingType.NEPTUN
            user.isDktMember -> OnboardingType.DKT
            else -> OnboardingType.B2C
        }
    }.stateIn(viewModelScope, sharingStarted, OnboardingType.B2C)

    /**
     * Set by showLoading and cleared by onLoginEnded, and by onLoginSuccess unless the user is a
     * DKT member with finished onboarding.
     */
    private val _isLoading = MutableStateFlow(false)
    override val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * The extra buffer of one lets tryEmit in onDeeplinkProcessingFinished hand over a value
     * without suspending.
     */
    private val isDeeplinkProcessingFinished = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    /**
     * Set once migration and initUser have finished; the deeplink-finished handler waits on it
     * before reading the user.
     */
    private val isInitRexUserCompleted = MutableStateFlow(false)

    init {
        viewModelScope.launch {
            // Migration completes before initUser starts, and both complete before the ready flag
            // is set.
            legacyMigrator.migrate()
            // The first start's user, not registered yet: the steps before a login read it.
            userRepository.initUser()
            isInitRexUserCompleted.value = true
        }

        viewModelScope.launch {
            // A LoginRequested event on the bus starts the same login path as the buttons,
            // including the notification-permission step.
            eventBus.subscribe(EventBusEvent.LoginRequested::class) { startLogin() }
        }

        viewModelScope.launch {
            // Only the first true is acted on: filter drops false and distinctUntilChanged drops
            // repeated true, so later calls to onDeeplinkProcessingFinished do nothing.
            isDeeplinkProcessingFinished.filter { it }.distinctUntilChanged().collectLatest {
                // continue only when no deeplink flow is pending
                if (dktRedirect == null && neptunLoginDeeplink == null
                    && publicAdministrationLogin == null && promotionCodeDeeplink == null
                ) {
                    // Launched separately in viewModelScope, so the wait for user init is not
                    // cancelled by collectLatest.
                    viewModelScope.launch {
                        isInitRexUserCompleted.first { it }
                        // a returning user who finished the onboarding goes on to home
                        if (userRepository.observeUserById(100L).first()?.isOnboardingFinished == true) navigateForward()
                        else _shouldShowSplash.value = false
                    }
                }
            }
        }

        // isActive works as a first-run flag: the Onboarding event is logged and the flag cleared,
        // so later starts skip this.
        viewModelScope.launch {
            val appSettings = appSettingsRepository.observeAppSettings().first()
            if (appSettings.isActive) {
                analytics.logEvents(arrayOf<AnalyticsEvent>(AnalyticsEvent.Onboarding), true)
                appSettingsRepository.updateAppSettings { it.copy(isActive = false) }
            }
        }
    }

    /**
     * True for a DKT parent who has not finished onboarding, until the welcome has been sent once
     * by this view model.
     */
    private fun isDktParentWelcomePending(user: User) =
        user.isDktParent && !user.isOnboardingFinished && !isWelcomeDktParentMessageShown.value

    private fun showDktParentWelcome() {
        actions.send(OnboardingAction.DktParentWelcome)
        isWelcomeDktParentMessageShown.value = true
    }

    /**
     * Stores the redirect first so that doOnLoggedIn can read its lesson and assignment ids.
     */
    override fun onDktRedirect(dktRedirectAction: DeeplinkAction.DktRedirect) {
        saveDktRedirect(dktRedirectAction)
        doOnLoggedIn()
    }

    override fun onDktProfileChoice(choice: Choice) {
        when (choice) {
            Choice.CONTINUE_WITH_OLD_DKT_PROFILE -> doOnLoggedIn()
            // The profile is reset before the saved redirect is reopened; any choice other than
            // these two throws.
            Choice.CHANGE_DKT_PROFILE -> {
                viewModelScope.launch {
                    userRepository.resetUserProfile()
                    actions.send(OnboardingAction.OpenDktRedirect(dktRedirect))
                }
            }
            else -> throw IllegalArgumentException("Can't make ${choice.name} choice here!")
        }
    }

    override fun onLoginEnded(e: Throwable?) {
        viewModelScope.launch {
            val user = userRepository.getCurrentUser()
            // Equivalent to !isOnboardingFinished || e != null, so the splash stays only for a
            // user with finished onboarding whose login ended without error. Loading is cleared
            // right away, not after the user is read.
            if (!user.isOnboardingFinished || (user.isOnboardingFinished && e != null)) {
                _shouldShowSplash.value = false
            }
        }
        _isLoading.value = false
    }

    override fun showPublicAdministrationTerms() {
        actions.send(OnboardingAction.ShowTermsAndConditions(TermsAndConditionsType.PUBLIC_ADMINISTRATION))
    }

    /**
     * Locale, provider and saved login are set before the flag, so onboardingType switches to
     * PUBLIC_ADMINISTRATION as the splash hides.
     */
    override fun onPublicAdministrationLogin(publicAdministrationLogin: DeeplinkAction.PublicAdministrationLogin) {
        appLocaleController.setLocale(AppLocale.PUBLIC_ADMINISTRATION)
        setAuthenticationProvider(AuthenticationProvider.PUBLIC_ADMINISTRATION)
        savePublicAdministrationLogin(publicAdministrationLogin)
        isPublicAdministrationLoginFlowInProgress.value = true
        _shouldShowSplash.value = false
    }

    override fun isThirdPartyLoginWelcome(): Boolean =
        thirdPartyLoginType.value is ThirdPartyLoginType.Welcome

    /**
     * Chooses by the current user and the saved dktRedirect. A DKT member with both lesson and
     * assignment ids starts that assignment and then navigates forward. A DKT member with
     * unfinished onboarding loses the splash but moves on only when no redirect is saved, so a
     * redirect lacking either id stops here. Everyone else goes straight to navigateForward.
     */
    fun doOnLoggedIn() {
        viewModelScope.launch {
            val user = userRepository.getCurrentUser()

            val isDktUser =
                user.isDktMember && !user.isOnboardingFinished

            // For example, a member whose redirect holds lessonId 5 and dktAssignmentId 7 gets
            // startDktAssignment(5, 7, user.id), even if onboarding is finished.
            if (user.isDktMember && dktRedirect?.lessonId != null && dktRedirect?.dktAssignmentId != null) {
                startDktAssignment(
                    lessonId = dktRedirect?.lessonId!!,
                    dktAssignmentId = dktRedirect?.dktAssignmentId!!,
                    userId = user.id
                )
            } else if (isDktUser) {
                _shouldShowSplash.value = false
                if(dktRedirect == null) {
                    navigateForward()
                }
            } else {
                navigateForward()
            }
        }
    }

    /**
     * Navigation waits for the repository call to return, so if that call throws, navigateForward
     * is not reached.
     */
    private fun startDktAssignment(lessonId: Long, dktAssignmentId: Long, userId: Long) {
        viewModelScope.launch {
            classroomRepository.startDktAssignment(userId, lessonId, dktAssignmentId)
            navigateForward()
        }
    }

    /**
     * Unlike the DKT auth button, this keeps the deeplink's redirect for use after login.
     */
    override fun onDktLogin(dktRedirectAction: DeeplinkAction.DktRedirect) {
        saveDktRedirect(dktRedirectAction)
        setAuthenticationProvider(AuthenticationProvider.DKT)
        startLogin()
    }

    override fun onAuthButtonClicked(model: AuthenticationProvider) {
        viewModelScope.launch {
            when (model) {
                AuthenticationProvider.TRIAL, AuthenticationProvider.FACEBOOK, AuthenticationProvider.GOOGLE -> {
                    setAuthenticationProvider(model)
                    // first() on a StateFlow returns its current value, so this is false until the
                    // user has emitted; without acceptance, the B2C terms are shown instead of
                    // starting login.
                    if(isTermsAndConditionsAccepted.first()) {
                        startLogin()
                    } else {
                        actions.send(OnboardingAction.ShowTermsAndConditions(TermsAndConditionsType.B2C))
                    }
                }
                AuthenticationProvider.DKT -> {
                    // Clears any saved redirect, so a button login does not carry over an earlier
                    // DKT deeplink.
                    saveDktRedirect(null)
                    setAuthenticationProvider(AuthenticationProvider.DKT)
                    startLogin()
                }
                AuthenticationProvider.NEPTUN -> {
                    setAuthenticationProvider(AuthenticationProvider.NEPTUN)
                    startLogin()
                }
                else -> throw IllegalArgumentException("This authentication is not supported")
            }
        }
    }

    override fun onOldB2cChoice(choice: Choice) {
        when (choice) {
            // REPLACED reopens the saved redirect, CONTINUE treats the old user as a successful,
            // not new, login, and any other choice throws.
            Choice.REPLACED_B2C_WITH_DKT_PROFILE -> actions.send(OnboardingAction.OpenDktRedirect(dktRedirect))
            Choice.CONTINUE_WITH_OLD_B2C_USER -> onLoginSuccess(false)
            else -> throw IllegalArgumentException("Can't make ${choice.name} choice here!")
        }
    }

    /**
     * Checks in order: a pending DKT parent welcome is sent alone; then a promotion code picks the
     * screen from the user's coupon type; then finished users go home and the rest go to setup.
     * The Onboarding event is tracked on every call.
     */
    fun navigateForward() {
        viewModelScope.launch {
            analytics.trackEvent(AnalyticsEventWrapper(AnalyticsEvent.Onboarding::class, null))
            val user = userRepository.getCurrentUser()
            if (isDktParentWelcomePending(user)) {
                showDktParentWelcome()
            } else {
                if (promotionCodeDeeplink?.code != null) {
                    // The code is cleared before navigating, so a later call does not route
                    // through the promotion again. For example, a DISCOUNT coupon sends
                    // NavigateToDiscount, and no coupon sends NavigateToSetup.
                    setPromotionDeeplink(promotionCodeDeeplink?.copy(code = null))
                    _shouldShowSplash.value = false
                    val couponType = user.promotionCode?.coupon?.type
                    val action = when (couponType) {
                        CouponType.PRO -> OnboardingAction.NavigateToPro
                        CouponType.DISCOUNT -> OnboardingAction.NavigateToDiscount
                        else -> OnboardingAction.NavigateToSetup
                    }
                    actions.send(action)
                } else if (user.isOnboardingFinished) {
                    // The splash is left as it is on the way home, while the other two branches
                    // hide it.
                    actions.send(OnboardingAction.NavigateToHome)
                } else {
                    _shouldShowSplash.value = false
                    actions.send(OnboardingAction.NavigateToSetup)
                }
            }
        }
    }

    /**
     * Logs the close before the base class handles the view closing.
     */
    override fun onViewClosed() {
        analytics.logEvent(AnalyticsEventWrapper(AnalyticsEvent.OnboardingClosed::class, null))
        super.onViewClosed()
    }

    override fun showLoading() {
        _isLoading.value = true
    }

    override fun onDeeplinkProcessingFinished() {
        // Only the first emission has an effect, through the collector set up in init.
        isDeeplinkProcessingFinished.tryEmit(true)
    }

    override fun onLoginSuccess(isNewUser: Boolean) {
        viewModelScope.launch {
            val user = userRepository.getCurrentUser()
            // Loading stays on only for a DKT member with finished onboarding; for all others it
            // is cleared before doOnLoggedIn.
            _isLoading.value = user.isDktMember && user.isOnboardingFinished
            doOnLoggedIn()
        }
    }

    override fun onPermissionResult(permissionState: PermissionResult) {
        // Continues to the base login whatever the permission result was.
        super.startLogin()
    }

    override fun hideSplash() {
        _shouldShowSplash.value = false
    }

    override fun onNeptunLoginDeeplink(neptunLogin: DeeplinkAction.NeptunLogin) {
        viewModelScope.launch {
            setAuthenticationProvider(AuthenticationProvider.NEPTUN)
            saveNeptunLogin(neptunLogin)
            // The token is used as the language code. Without one, the flow is flagged and the
            // splash hidden, with locale and source language left unchanged.
            val langCode = neptunLogin.token
            if (langCode == null) {
                isNeptunLoginFlowInProgress.value = true
                _shouldShowSplash.value = false
                return@launch
            }
            appLocaleController.setLanguageCode(langCode)
            val sourceLanguage = SourceLanguage(LanguageRes.create(langCode))
            userRepository.updateSourceLanguage(sourceLanguage)
            // Waits 50 ms after the language update before flagging the Neptun flow and hiding the
            // splash.
            delay(50)
            isNeptunLoginFlowInProgress.value = true
            _shouldShowSplash.value = false
        }
    }

    override fun setThirdPartyLoginType(thirdPartyLoginType: ThirdPartyLoginType) {
        this.thirdPartyLoginType.value = thirdPartyLoginType
    }

    override fun startLogin() {
        viewModelScope.launch {
            userRepository.getCurrentUser()
            // On osVersion 33 or above, the notification permission prompt comes first, and
            // onPermissionResult then calls the base login.
            if (osVersion >= 33) {
                actions.send(OnboardingAction.ShowNotificationPermission)
            } else {
                super.startLogin()
            }
        }
    }

    /**
     * Hands the promotion deeplink to the view and hides the splash.
     */
    override fun onDeeplinkAction(action: DeeplinkAction.PromotionCode) {
        actions.send(OnboardingAction.DeeplinkActionHandled(action))
        _shouldShowSplash.value = false
    }

    /**
     * Behaves the same as navigateForward, exposed through the OnboardingViewModel interface.
     */
    override fun continueAfterLogin() {
        navigateForward()
    }
}
