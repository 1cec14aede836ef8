/*
 * Backs the profile screen with state flows and one-off UI events. The stored user stream feeds
 * the old-level flag and the language and level items, and the first-loading flag sets their
 * loading state. Learning results arrive through setLearningResults, which also ends first
 * loading. A debounced screen-appear signal decides whether tooltips are sent, while click
 * handlers push events into one channel. onStop and resetOldUser copy the current user into
 * oldUser so the next emitted user can be compared with it, and dropdown notification calls are
 * passed on to the injected notification view model.
 */
package profile

import android.os.Build
import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import chooser.CourseModules as CourseCatalog
import com.belriria.student.feature.dashboard.level_chooser.LevelState as IconStyle
import course.Labeled
import chooser.ChooserLevel as LevelIcon
import com.belriria.student.feature.dashboard.level_chooser.LoadedState
import course.SelectedCourse
import datetime.DateTimeProvider
import app.dashboard.levelchooser.resolveDrawableRes
import dropdown.DropdownNotification
import events.EventChannel
import events.createChannel
import features.FeatureType
import flowutils.debounce
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import crashlytics.CrashlyticsLogger
import notification.DropdownNotificationEvent
import notification.DropdownNotificationViewModel
import results.LearningResults
import results.LearningResultsRepository
import review.LeaveReviewButtonVisibility
import settings.ChatbotMessageType as SettingKey
import settings.UserSettingsRepository
import app.user.repository.UserRepository

/**
 * osVersion is compared with Build.VERSION_CODES.Q before tooltips are sent;
 * learningResultsRepository is internal, so code in the same module can reach it through this
 * instance.
 */
class ProfileViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    private val userSettingsRepository: UserSettingsRepository,
    private val dropdownNotificationViewModel: DropdownNotificationViewModel,
    private val osVersion: Int,
    internal val learningResultsRepository: LearningResultsRepository,
) : BaseViewModelImpl(
    crashlytics, userRepository
), ProfileViewModelContract, DropdownNotificationViewModel {

    /**
     * Snapshot of the user taken in onStop or resetOldUser; it stays null until the first
     * snapshot, so users emitted before then never show the old level.
     */
    private val oldUser = MutableStateFlow<User?>(null)

    // Shows the old level when the user's level grew since the last stored snapshot.
    private val user = userRepository.observeUserById(100L).filterNotNull().distinctUntilChanged().onEach {
        // StateFlow.first returns the current snapshot at once. Example: a snapshot at level 3 and
        // a new user at level 4 give true, while equal or lower levels or no snapshot give false.
        _showOldLevel.value = oldUser.first()?.level?.level?.let { oldUserLevel ->
            it.level.level > oldUserLevel
        } ?: false
    }.stateIn(
        scope = viewModelScope,
        started = defaultStateFlowStarting,
        initialValue = null
    )
    /**
     * Written by the user flow, onStop and hideOldLevel; read only through showOldLevel.
     */
    private val _showOldLevel = MutableStateFlow(false)
    private val showOldLevel = _showOldLevel.asStateFlow()

    /**
     * Starts true and is cleared only by setLearningResults; the language and level items carry it
     * as their loading flag.
     */
    private val _isFirstLoading = MutableStateFlow(true)
    private val isFirstLoading: StateFlow<Boolean> = _isFirstLoading.asStateFlow()
    /**
     * Single channel for all one-off UI events; getActionEvents and getActionStream both return
     * this same instance.
     */
    private val actions: EventChannel<DragAndDropEvent> = createChannel()
    /**
     * extraBufferCapacity of 1 lets an emission wait in the buffer instead of suspending onStart's
     * coroutine while the collector is busy.
     */
    private val onScreenAppear = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val isScrolledToBottom = MutableStateFlow(false)

    /**
     * combine emits only after both sources have emitted, so subscribers see UNINITIALIZED until
     * the stored review setting arrives.
     */
    private val leaveReviewButtonVisibility: StateFlow<LeaveReviewButtonVisibility> = combine(
        isScrolledToBottom,
        userSettingsRepository.observe(SettingKey.SHOW_REX_NEW_APP_REVIEW, false)
    ) { scrolledToBottom, showRexNewAppReview ->
        if (showRexNewAppReview && !scrolledToBottom) {
            // Example: with the setting true and the list not scrolled to the bottom this gives
            // SHOW, and scrolling to the bottom switches it to HIDE.
            LeaveReviewButtonVisibility.SHOW
        } else {
            LeaveReviewButtonVisibility.HIDE
        }
    }.stateIn(
        scope = viewModelScope,
        started = defaultStateFlowStarting,
        initialValue = LeaveReviewButtonVisibility.UNINITIALIZED

    )

    /**
     * Separate subscription to the same user stream. It is true only when the user belongs to
     * neither membership group and is false until a user arrives.
     */
    private val showMissingFeatures = userRepository.observeUserById(100L)
        .filterNotNull()
        .map { user -> !user.isDktMember && !user.isPublicAdministrationMember }.stateIn(
            scope = viewModelScope,
            started = defaultStateFlowStarting,
            initialValue = false
        )

    /**
     * Template copied for each emission of currentLanguage and also used as its initial value, so
     * the UI starts in a loading state.
     */
    private val defaultLanguageItem =
        SelectedCourse(
            iconStyle = IconStyle.DEFAULT,
            isLoading = true,
            targetLanguage = TargetLanguage(LanguageRes.EN, emptyList(), true)
        )
    private val defaultLanguageLevelItem = LoadedState(IconStyle.DEFAULT, 0)
    /**
     * Users without a target language are filtered out, so this item keeps its last value while
     * targetLanguage is null.
     */
    private val currentLanguage = combine(
        isFirstLoading,
        user.filterNotNull().filter { it.targetLanguage != null }
    ) { isLoading, user ->
        defaultLanguageItem.copyWith(
            isLoading,
            user.targetLanguage!!.selectedIconRes,
            user.targetLanguage!!.nameResId
        )
    }.stateIn(
        scope = viewModelScope,
        started = defaultStateFlowStarting,
        initialValue = defaultLanguageItem
    )

    /**
     * Rebuilt whenever either the loading flag or the user changes.
     */
    private val currentLevel = combine(
        isFirstLoading,
        user.filterNotNull()
    ) { isLoading, user ->
        val level = user.currentLevelNameDetails.level
        val levelName = user.currentLevelNameDetails.displayLevel
        val displayName = user.currentLevelNameDetails.displayName
        // Public-administration members on a special course use the level's own icon. Other users
        // on a special course who are not DKT members get the module icon that matches the
        // language code and level. Everyone else gets the chooser icon for the level. Each first
        // call throws NoSuchElementException when no entry matches.
        val departmentIcon =
            if (user.isPublicAdministrationMember && user.targetLanguage?.isSpecialCourse == true) {
                user.currentLevelNameDetails.icon!!.resolveDrawableRes(IconStyle.SELECTED)
            } else if (!user.isDktMember && user.targetLanguage?.isSpecialCourse == true) {
                CourseCatalog.entries.first { user.targetLanguage!!.code == it.languageCode }.modules.first {
                    user.currentLevelNameDetails.level == it.level
                }.iconRes
            } else {
                // Throws when the matching chooser entry has no icon; the message names the target
                // language code.
                LevelIcon.entries.first { it.level == user.currentLevelNameDetails.level }.iconRes
                    ?: throw IllegalStateException("Missing iconRes for ${user.targetLanguage?.code}")
            }
        defaultLanguageLevelItem.copyWith(levelName, displayName, isLoading, level, departmentIcon)
    }.stateIn(
        scope = viewModelScope,
        started = defaultStateFlowStarting,
        initialValue = defaultLanguageLevelItem
    )
    private val _learningResults = MutableStateFlow<LearningResults?>(null)
    private val learningResults: StateFlow<LearningResults?> = _learningResults.asStateFlow()

    /**
     * Two coroutines start at construction. One collects screen-appear signals, and the other runs
     * FetchUserWithLearningResultsTask with this view model and null.
     */
    init {
        viewModelScope.launch {
            // Signals from onStart are debounced over 400 ms using the injected time provider
            // before each one reaches the tooltip check.
            onScreenAppear
                .debounce(400L, dateTimeProvider)
                .collect(TriggerCollector(this@ProfileViewModel))
        }
        viewModelScope.launch(block = FetchUserWithLearningResultsTask(this, null))
    }

    /** The fetched learning statistics; the first loading ends with them. */
    internal fun setLearningResults(value: LearningResults) {
        _learningResults.value = value
        _isFirstLoading.value = false
    }

    /** Asks the server again for the user's settings, among them whether a review may be asked for. */
    private fun checkAppReviewEligibilityInScope(scope: CoroutineScope) {
        scope.launch { userSettingsRepository.refreshUserSettings() }
    }

    override fun getShowOldLevel(): StateFlow<Boolean> = showOldLevel

    /**
     * Taking the snapshot without clearing the flag lets a shown old level stay until hideOldLevel
     * or onStop.
     */
    override fun resetOldUser() {
        oldUser.value = user.value
    }

    override fun onStart() {
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

    override fun onStop() {
        // The next user emission after the screen returns is compared with the user seen here, and
        // the flag is cleared so a level-up that was already shown does not reappear.
        oldUser.value = user.value
        _showOldLevel.value = false
    }

    override fun onUpgradeClicked() {
        actions.send(DragAndDropEvent.Upgrade)
    }

    override fun checkAppReviewEligibility() {
        viewModelScope.launch {
            checkAppReviewEligibilityInScope(this)
        }
    }

    override fun getOldUser(): MutableStateFlow<User?> = oldUser

    override fun hideOldLevel() {
        _showOldLevel.value = false
    }

    override fun getUser(): StateFlow<User?> = user

    override fun getLearningResults(): StateFlow<LearningResults?> {
        return learningResults
    }

    override fun onDismissClicked() {
        actions.send(DragAndDropEvent.Dismiss)
    }

    override fun getCurrentLanguage(): StateFlow<Labeled<Int?>> = currentLanguage

    override fun showCertificatesMissingFeature() {
        actions.send(DragAndDropEvent.ShowInfo(InfoType.MissingFeature(FeatureType.CERTIFICATES)))
    }

    override fun getCurrentLevel(): StateFlow<Labeled<String?>> = currentLevel

    override fun getIsFirstLoading(): StateFlow<Boolean> = isFirstLoading

    override fun showLeaderboardMissingFeature() {
        actions.send(DragAndDropEvent.ShowInfo(InfoType.MissingFeature(FeatureType.LEADERBOARD)))
    }

    override fun onCloseClicked() {
        actions.send(DragAndDropEvent.CloseProfile)
    }

    /**
     * After 600 ms, sends a progress event from 0 to the level-up ratio of the first non-null
     * user, suspending until such a user exists.
     */
    override fun onLevelTextViewFadeIn() {
        viewModelScope.launch {
            delay(600)
            getActionStream().send(
                DragAndDropEvent.LevelProgress(0f, user.filterNotNull().first().level.levelUpRatio, false)
            )
        }
    }

    override fun getDropdownNotification(): StateFlow<DropdownNotification> =
        dropdownNotificationViewModel.getDropdownNotification()

    override fun getActionEvents(): EventChannel<DragAndDropEvent> = actions

    /**
     * Same channel as getActionEvents, reachable without going through the contract interface.
     */
    fun getActionStream(): EventChannel<DragAndDropEvent> = actions

    override fun handleNotification(notification: DropdownNotification) {
        dropdownNotificationViewModel.handleNotification(notification)
    }

    override fun onTooltipDismissed() {
        actions.send(DragAndDropEvent.TooltipDismissed)
    }

    override fun getLeaveReviewButtonVisibility(): StateFlow<LeaveReviewButtonVisibility> = leaveReviewButtonVisibility

    override fun setScrolledToBottom(value: Boolean) {
        isScrolledToBottom.value = value
    }

    override fun getShowMissingFeatures(): StateFlow<Boolean> = showMissingFeatures

    override fun getDropdownNotifications(): Flow<DropdownNotificationEvent> =
        dropdownNotificationViewModel.getDropdownNotifications()

    /**
     * Each setting is read once via first. Tooltips are skipped when the registration-version
     * setting is true, when the tooltip was already shown, or when the device runs below Android
     * 10.
     */
    private suspend fun showTooltipsIfNeeded() {
        if (userSettingsRepository.observe(SettingKey.REGISTERED_WITH_AT_LEAST_APP_VERSION_5, false)
                .first()
        ) {
            return
        }

        val tooltipShown =
            userSettingsRepository.observe(SettingKey.PROFILE_SETTINGS_TOOLTIP_SHOWN, false)
                .first()
        if (!tooltipShown && osVersion >= Build.VERSION_CODES.Q) {
            // Short pause before the tooltip event is sent.
            delay(300)
            actions.send(DragAndDropEvent.ShowTooltips)
        }
    }

    /**
     * Launches a new coroutine in the view model scope for each trigger, so emit returns at once
     * and the debounced collection keeps running while the tooltip check waits on settings and the
     * delay.
     */
    private class TriggerCollector(private val owner: ProfileViewModel) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            owner.viewModelScope.launch {
                owner.showTooltipsIfNeeded()
            }
        }
    }

}
