/*
 * Drives the learn screen by loading the current level's content skeleton and level info, merging
 * them with the user and per-lesson progress into list items, and deriving section tabs from the
 * skeleton. Every UI command, such as scrolls, errors, sales and lesson starts, goes out through
 * the actions channel as a DragAndDropEvent. Scroll callbacks from the view feed visible-index
 * flows, which the init collectors turn into the selected tab and the floating button state.
 * Automatic-scroll callbacks bracket programmatic scrolls so that tab selection is not echoed
 * back. Lesson progress is fetched only for the item range the view asks to load, in a separate
 * scope that onPause and onDestroyView cancel.
 */
package com.belriria.student.feature.dashboard.learn

import action.ActionChannelFactory
import tracking.Analytics as AnalyticsTracker
import androidx.lifecycle.viewModelScope
import settings.AppSettingsRepository
import base.BaseViewModelImpl
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.StartupAction
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.User
import com.belriria.student.network.error.BelririaApiError
import content.ContentRepository
import crashlytics.CrashlyticsLogger
import datetime.DateTimeProvider
import engagement.UserEngagementController
import eventbus.AppEvent
import app.providers.EventBus as AppEventBus
import flavor.Flavor
import vibration.Vibrator as AppVibrator
import vibration.VibrationEffect.Default as DefaultVibration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import learnscreen.LearnViewModel
import learnscreen.ScrollPosition
import learnscreen.SectionIndicator
import app.lesson.content.LessonRepository
import app.level.LevelInfo
import app.lesson.content.LessonListItem
import levelcontent.createPlaceholderItems
import learning.LessonProgress
import resources.ResourceProvider
import skeleton.ContentSkeletonItem
import com.belriria.student.model.core.LessonType
import subscription.SubscriptionRepository
import timer.LearningTimer
import timer.TimerState
import timer.LessonLevel
import timer.TimerDisplay
import timer.TimerUiState
import timer.TimerValues
import app.user.repository.UserRepository
import settings.UserSettingsRepository

/**
 * Also implements LearningTimer and UserEngagementController by delegation to the injected
 * instances, while the engagement methods below still forward explicitly to the same controller.
 */
class LearnViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val contentRepository: ContentRepository,
    private val lessonRepository: LessonRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val flavor: Flavor,
    private val dateTimeProvider: DateTimeProvider,
    private val learningTimer: LearningTimer,
    private val eventBus: AppEventBus,
    private val analytics: AnalyticsTracker,
    private val userEngagementController: UserEngagementController,
    private val resourceProvider: ResourceProvider,
    private val appSettingsRepository: AppSettingsRepository,
    private val vibrator: AppVibrator,
) : BaseViewModelImpl(crashlytics, userRepository),
    LearnViewModel,
    LearningTimer by learningTimer,
    UserEngagementController by userEngagementController {

    /**
     * Inclusive bounds of the item range last requested by onLoadItemsRangeChanged; the coroutine
     * it launches reads these fields rather than its arguments, so it uses whatever range is
     * current when it runs.
     */
    private var indexFromLoadItems: Int = 0
    private var indexToLoadItems: Int = 0
    /**
     * Set by onAutomaticScrollStarted and cleared by onAutomaticScrollFinished or
     * onAutomaticScrollReset. While it is true, visible-range updates do not move the selected tab
     * and tab changes send no Select event, so a programmatic scroll does not fight the tab bar.
     */
    private var isAutomaticScrollInProgress: Boolean = false

    override val actions = ActionChannelFactory.create<DragAndDropEvent>(this)

    private val _user = MutableStateFlow<User?>(null)
    override val user = _user.asStateFlow()
    /**
     * Progress keyed by lesson id, filled one entry at a time by loadLessonsProgress and emptied
     * on pause.
     */
    private val lessonsProgress = MutableStateFlow<Map<Long, LessonProgress>>(emptyMap())

    /**
     * Null until the first skeleton load; a level change resets it to an empty list, never back to
     * null.
     */
    private val contentSkeleton = MutableStateFlow<List<ContentSkeletonItem>?>(null)
    /**
     * Ids whose items are built with isLockIconAnimated set. onLessonLockIconAnimated adds to this
     * set and a click on a locked bonus lesson removes from it.
     */
    private val lessonIdsToAnimateLockIcon = MutableStateFlow<Set<Long>>(emptySet())

    /**
     * Item index used to pick the selected tab; only onVisibleRangeChanged writes it, and only
     * when no automatic scroll is running.
     */
    private val firstCompletelyVisibleItemIndex = MutableStateFlow(0)

    private val selectedTabIndex = MutableStateFlow(0)

    private val _currentLevelInfo = MutableStateFlow<LevelInfo?>(null)
    override val currentLevelInfo: StateFlow<LevelInfo?> = _currentLevelInfo.asStateFlow()
    private val isCurrentLevelInfoLoading = MutableStateFlow(false)
    /**
     * Set by onContentLaidOut and cleared before each load, so the next-lesson index is only
     * computed against a laid-out list.
     */
    private val isLevelContentLaidOut = MutableStateFlow(false)

    /**
     * Skeleton position of the level's next lesson, or null before layout or when that lesson is
     * not in the skeleton.
     */
    private val nextLessonToContinueWithIndex = MutableStateFlow<Int?>(null)

    private val _fabState = MutableStateFlow<FabState>(FabState.Hidden)
    /**
     * Each state change also tells the view whether the button is visible, which is any state but
     * Hidden.
     */
    override val fabState: StateFlow<FabState> = _fabState
        .onEach { actions.send(DragAndDropEvent.FabVisibilityChanged(it != FabState.Hidden)) }
        .stateIn(viewModelScope, sharingStarted, FabState.Hidden)

    private val _isLevelLoading = MutableStateFlow(true)
    override val isLevelLoading = _isLevelLoading.asStateFlow()
    /**
     * Starts at -1, meaning the view has not reported a range yet.
     */
    private val lastVisibleItemIndex = MutableStateFlow(-1)

    /**
     * Emits only once level info, a skeleton and the user are all non-null, and until then the
     * view gets placeholder items. Sharing is eager, so the list is built before the view
     * subscribes. Any change to progress or to the animated ids rebuilds every item from the
     * skeleton.
     */
    override val levelContentItems: StateFlow<List<LessonListItem>> = combine(
        currentLevelInfo.filterNotNull(),
        contentSkeleton.filterNotNull(),
        userRepository.observeUserById(100L).filterNotNull(),
        lessonsProgress,
        lessonIdsToAnimateLockIcon
    ) { levelInfo, contentSkeleton, user, lessonsProgress, lessonIdsToAnimateLockIcon ->
        contentSkeleton.map { skeletonItem ->
            skeletonItem.toLessonListItem(
                levelInfo = levelInfo,
                user = user,
                progress = lessonsProgress[skeletonItem.id],
                isLockIconAnimated = lessonIdsToAnimateLockIcon.contains(skeletonItem.id),
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, createPlaceholderItems())

    // A section indicator's id is the position of the section's first item in the content list.
    override val sectionIndicators: StateFlow<List<SectionIndicator>> = contentSkeleton
        .filterNotNull()
        .mapLatest { skeleton ->
            skeleton.mapIndexedNotNull { index, item ->
                (item as? ContentSkeletonItem.Section)?.let { SectionIndicator(index, it.title) }
            }
        }
        .stateIn(viewModelScope, sharingStarted, emptyList())

    /**
     * Example: with 30 items, so last index 29, a non-pro user whose last visible index is 12 sees
     * the timer, and at 29 it is hidden. Pro users never see it. levelContentItems.first() just
     * reads the current list, because a StateFlow always has a value.
     */
    override val timerVisibility: StateFlow<TimerState> = combine(
        lastVisibleItemIndex,
        user.filterNotNull(),
    ) { lastVisibleItemIndex, user ->
        if (user.isPro) {
            TimerState.HIDE
        } else if (lastVisibleItemIndex != levelContentItems.first().lastIndex) {
            TimerState.SHOW
        } else {
            TimerState.HIDE
        }
    }.stateIn(viewModelScope, sharingStarted, TimerState.UNINITIALIZED)

    /**
     * Mirrors the timer's state, starting from the timer's reset value until the first emission.
     */
    override val lessonLevel: StateFlow<LessonLevel> =
        learningTimer.timerState.stateIn(viewModelScope, sharingStarted, learningTimer.timerReset.value)

    // The time left as minutes, tens and units of seconds, out of the daily minutes.
    override val timerUiState: StateFlow<TimerUiState> = lessonLevel.map { left ->
        val seconds = left.remainingSeconds
        // For 125 seconds left the digits are 2, 0 and 5, shown as 2:05. The fourth value is the
        // reset value's whole minutes, so 900 seconds gives 15.
        TimerUiState(TimerDisplay(TimerValues(
            (seconds / 60).toString(), (seconds % 60 / 10).toString(), (seconds % 10).toString(),
            (learningTimer.timerReset.value.remainingSeconds / 60).toInt(), resourceProvider.getString(R.string.learn_timer_label)
        )))
    }.stateIn(viewModelScope, sharingStarted, TimerUiState(null))

    /**
     * Time of the last skeleton load; onResume reloads the skeleton once dateTimeProvider.diff
     * from this reaches 1.
     */
    private var contentSkeletonTimestamp: Long = dateTimeProvider.now()

    // Recreated on pause so that lesson progress loading can be cancelled on its own.
    private var lessonProgressScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Starts the first content load before the collectors. Each launch below is independent and
     * runs until its flow ends or the view model scope is cancelled.
     */
    init {
        loadLevelContentItems()
        viewModelScope.launch {
            // Keeps user in step with the repository; onResume also overwrites it with
            // getCurrentUser.
            userRepository.observeUserById(100L).collect { _user.value = it }
        }
        viewModelScope.launch {
            selectedTabIndex.collectLatest { index ->
                if (!isAutomaticScrollInProgress) {
                    // Tab changes caused by the user's own scrolling are sent as Select so the tab
                    // bar follows. They are skipped during automatic scrolls, whose end sends a
                    // single Select instead.
                    actions.send(DragAndDropEvent.Select(index))
                }
            }
        }
        viewModelScope.launch {
            // Maps the first fully visible item to the tab of the section that contains it.
            firstCompletelyVisibleItemIndex.collectLatest { index ->
                selectedTabIndex.value = findSectionIndex(index)
            }
        }
        viewModelScope.launch {
            // Recomputes the tab whenever the number of sections changes, since the old tab index
            // may no longer match.
            sectionIndicators
                .map { indicators -> indicators.size }
                .collectLatest {
                    selectedTabIndex.value = findSectionIndex(firstCompletelyVisibleItemIndex.value)
                }
        }
        viewModelScope.launch {
            combine(
                currentLevelInfo.filterNotNull(),
                contentSkeleton.filterNotNull(),
                isLevelContentLaidOut
            ) { levelInfo, skeleton, isLaidOut ->
                if (isLaidOut) {
                    // Example: if the level's nextLessonId sits at skeleton position 14, this
                    // emits 14. If the id is absent, -1 becomes null and no scroll happens.
                    skeleton.indexOfFirst { it.id == levelInfo.nextLessonId }.takeIf { it != -1 }
                } else {
                    null
                }
            }.collectLatest { index ->
                nextLessonToContinueWithIndex.value = index
            }
        }
        viewModelScope.launch {
            // Each new non-null next-lesson index scrolls that item to the center and selects its
            // tab.
            nextLessonToContinueWithIndex.filterNotNull().collectLatest { index ->
                selectTab(index)
            }
        }
        viewModelScope.launch {
            eventBus.subscribe(AppEvent.LanguageLevelChanged::class) { onLanguageLevelUpdated() }
        }
        viewModelScope.launch {
            _user.filterNotNull().collect { analytics.setUserProperties(it) }
        }
        viewModelScope.launch {
            appSettingsRepository.setLearnScreenVisited()
        }
        viewModelScope.launch {
            userSettingsRepository.refreshUserSettings()
        }
    }

    /**
     * A null code is rejected locally with an error message. Otherwise the redeem result is sent
     * to the view as PromotionCodeRedeemed, and load errors are also passed to handleLoadError.
     */
    override fun onPromotionCodeRedeemed(code: String?) {
        if (code != null) {
            viewModelScope.launch {
                withErrorHandling(subscriptionRepository.redeem(code)) { it.onError { error -> handleLoadError(error) } }
                    .mapLatest { result -> DragAndDropEvent.PromotionCodeRedeemed(result) }
                    .collect { actions.send(it) }
            }
        } else {
            actions.send(DragAndDropEvent.ShowError(resourceProvider.getString(R.string.redeem_code_invalid)))
        }
    }

    /**
     * Example: with the next lesson at 20, visible items 5..12 give ScrollDown, 25..30 give
     * ScrollUp and 18..24 hide the button. A firstCompletelyVisibleItemIndex of -1, when no item
     * is fully visible, falls back to the first partly visible item.
     */
    override fun onVisibleRangeChanged(firstVisibleItemIndex: Int, lastVisibleItemIndex: Int, firstCompletelyVisibleItemIndex: Int) {
        this.lastVisibleItemIndex.value = lastVisibleItemIndex
        viewModelScope.launch {
            val nextLessonIndex = nextLessonToContinueWithIndex.value
            _fabState.value = when {
                nextLessonIndex == null || nextLessonIndex in firstVisibleItemIndex..lastVisibleItemIndex -> FabState.Hidden
                nextLessonIndex < firstVisibleItemIndex -> FabState.ScrollUp
                else -> FabState.ScrollDown
            }
        }
        val visibleItemIndex = if (firstCompletelyVisibleItemIndex != -1) {
            firstCompletelyVisibleItemIndex
        } else {
            firstVisibleItemIndex
        }
        if (!isAutomaticScrollInProgress) {
            this.firstCompletelyVisibleItemIndex.value = visibleItemIndex
        }
    }

    override fun onAutomaticScrollStarted() {
        isAutomaticScrollInProgress = true
    }

    /**
     * Sends the tab chosen while scrolling, since Select events were held back during the scroll.
     */
    override fun onAutomaticScrollFinished() {
        isAutomaticScrollInProgress = false
        actions.send(DragAndDropEvent.Select(selectedTabIndex.value))
    }

    /**
     * Clears the flag without sending Select.
     */
    override fun onAutomaticScrollReset() {
        isAutomaticScrollInProgress = false
    }

    /**
     * Example: a range of 3..7 loads progress for the lesson items at positions 3 through 7 that
     * are not still loading.
     */
    override fun onLoadItemsRangeChanged(indexFromLoadItems: Int, indexToLoadItems: Int) {
        this.indexFromLoadItems = indexFromLoadItems
        this.indexToLoadItems = indexToLoadItems

        viewModelScope.launch {
            val from = this@LearnViewModelImpl.indexFromLoadItems
            val to = this@LearnViewModelImpl.indexToLoadItems
            // The range is inclusive at both ends. Only lesson items inside it are loaded;
            // sections, practice items and the placeholders shown while loading are skipped.
            val lessonIds = levelContentItems.value
                .filterIndexed { index, _ -> index in from..to }
                .filterIsInstance<LessonListItem.Lesson>()
                .filter { !it.loading }
                .mapTo(ArrayList()) { it.id }
            loadLessonsProgress(lessonIds)
        }
    }

    override fun onStartupAction(startupAction: StartupAction) {
        userEngagementController.onStartupAction(startupAction)
    }

    override fun onEngagementPaused() {
        userEngagementController.onEngagementPaused()
    }

    override fun onEngagementResumed() {
        userEngagementController.onEngagementResumed()
    }

    override fun onEngagementEvent(currentPage: Int?, sectionPage: Int) {
        userEngagementController.onEngagementEvent(currentPage, sectionPage)
    }

    override fun onDeeplinkAction(deeplinkAction: DeeplinkAction) {
        userEngagementController.onDeeplinkAction(deeplinkAction)
    }

    override fun onEngagementStarted() {
        userEngagementController.onEngagementStarted()
    }

    override fun onEngagementStopped() {
        userEngagementController.onEngagementStopped()
    }

    /**
     * index must be a valid position in sectionIndicators. The list scrolls so that the section's
     * first item is at the top.
     */
    override fun onTabSelected(index: Int) {
        selectedTabIndex.value = index
        val selectedSectionPosition = sectionIndicators.value[index].id
        actions.send(DragAndDropEvent.Scroll(selectedSectionPosition, ScrollPosition.TOP))
    }

    override fun onTabReselected() {
        actions.send(DragAndDropEvent.Reselect(selectedTabIndex.value))
    }

    override fun onPreviousClicked() {
        // Moves one tab back and does nothing on the first tab.
        if (selectedTabIndex.value > 0) onTabSelected(selectedTabIndex.value - 1)
    }

    override fun onNextClicked() {
        // Moves one tab forward and does nothing on the last tab.
        if (selectedTabIndex.value < sectionIndicators.value.lastIndex) onTabSelected(selectedTabIndex.value + 1)
    }

    /**
     * Loading lesson items are ignored. An unlocked lesson starts its lesson flow, and an unlocked
     * practice item opens practice. A locked lesson is handled by type below, and a locked
     * practice item does nothing.
     */
    override fun onItemClicked(item: LessonListItem) {
        if (item is LessonListItem.Lesson) {
            if (!item.loading) {
                if (!item.locked) {
                    viewModelScope.launch {
                        onStudyLessonClicked(item)
                    }
                    return
                }
                when (item.type) {
                    LessonType.BONUS -> {
                        // Compare-and-set loop: if another update lands between the read and the
                        // write, it retries with the fresh set, so no change is lost. This branch
                        // has no return, and nothing follows the when, so no event is sent.
                        while (true) {
                            val currentMapOfLessonsToAnimateLockIcon = lessonIdsToAnimateLockIcon.value
                            val newMapOfLessonsToAnimateLockIcon = currentMapOfLessonsToAnimateLockIcon - item.id
                            if (lessonIdsToAnimateLockIcon.compareAndSet(currentMapOfLessonsToAnimateLockIcon, newMapOfLessonsToAnimateLockIcon)) {
                                break
                            }
                        }
                    }

                    // Exam lesson types require item.requirement to be non-null, because its name
                    // and code are shown as the requirement.
                    LessonType.PA_EXAM_FOR_LEVEL,
                    LessonType.PA_EXAM_FOR_TOPIC -> {
                        actions.send(
                            DragAndDropEvent.ShowInfo(
                                info = InfoType.PublicAdministrationExamRequirement(
                                    item.requirement!!.name,
                                    item.requirement.code
                                )
                            )
                        )
                        return
                    }
                    else -> {
                        // Any other locked lesson type opens the sales screen for the
                        // locked-content position.
                        actions.send(DragAndDropEvent.ShowSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
                        return
                    }
                }
            }
        } else if (item is LessonListItem.Practice && !item.locked) {
            viewModelScope.launch {
                actions.send(DragAndDropEvent.OpenPractice)
            }
        }
    }

    /**
     * Same compare-and-set loop as in onItemClicked, here adding this lesson's id to the set.
     */
    override fun onLessonLockIconAnimated(lessonItem: LessonListItem.Lesson) {
        while (true) {
            val currentMapOfLessonsToAnimateLockIcon = lessonIdsToAnimateLockIcon.value
            val newMapOfLessonsToAnimateLockIcon = currentMapOfLessonsToAnimateLockIcon.plus(lessonItem.id)
            if (lessonIdsToAnimateLockIcon.compareAndSet(currentMapOfLessonsToAnimateLockIcon, newMapOfLessonsToAnimateLockIcon)) {
                break
            }
        }
    }

    override fun onRetryClicked() {
        actions.send(DragAndDropEvent.Retry)
    }

    override fun onDismissClicked() {
        actions.send(DragAndDropEvent.Dismiss)
    }

    override fun onInfoClicked() {
        actions.send(DragAndDropEvent.ShowInfoDialog)
    }

    /**
     * first() on the StateFlow returns its current value at once. With no next lesson the list
     * scrolls to its end, centered, and the vibration follows in both cases.
     */
    override fun onFabClicked() {
        viewModelScope.launch {
            val nextScrollItem = nextLessonToContinueWithIndex.first()
            if (nextScrollItem != null) {
                selectTab(nextScrollItem)
            } else {
                actions.send(DragAndDropEvent.ScrollToEnd(ScrollPosition.CENTER))
            }
            vibrator.vibrate(DefaultVibration)
        }
    }

    override fun onContentLaidOut() {
        isLevelContentLaidOut.value = true
    }

    /**
     * The reset runs first so that the combined flows drop the old level. Level info becomes null
     * and the skeleton empty, which empties the section tabs, while the item list waits until both
     * are loaded again.
     */
    override fun onLanguageLevelUpdated() {
        viewModelScope.launch {
            resetLevelState()
            loadLevelContentItems()
            // the new level's info too (the reset cleared it)
            loadCurrentLevelInfo()
        }
    }

    override fun onDestroyView() {
        // The scope is recreated here so loads launched for the next view still run.
        lessonProgressScope.cancel()
        lessonProgressScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Besides cancelling running loads, this empties the progress map, so progress is fetched
     * again for the next requested range.
     */
    override fun onPause() {
        clearLessonProgressState()
    }

    /**
     * Reloads the skeleton only when the one held is at least 1 unit of dateTimeProvider.diff old.
     * Level info and the user are refreshed on every resume.
     */
    override fun onResume() {
        userEngagementController.onEngagementResumed()
        if (dateTimeProvider.diff(contentSkeletonTimestamp, dateTimeProvider.now()) >= 1L) {
            viewModelScope.launch {
                val levelNumber = fetchCurrentLevelNumber()
                contentSkeleton.value = contentRepository.getContentSkeleton(levelNumber).first()
                updateContentSkeletonTimestamp()
            }
        }
        loadCurrentLevelInfo()
        viewModelScope.launch {
            _user.value = userRepository.getCurrentUser()
        }
    }

    private fun loadCurrentLevelInfo() {
        // Prevents overlapping level-info requests. A failure keeps the previous level info (none
        // after a level change) and shows a level access error; the flag is cleared either way.
        if (!isCurrentLevelInfoLoading.value) {
            viewModelScope.launch {
                isCurrentLevelInfoLoading.value = true
                runCatching {
                    contentRepository.getSingleLevel(fetchCurrentLevelNumber())
                }.onSuccess { levelInfo ->
                    _currentLevelInfo.value = levelInfo
                }.onFailure { error -> handleLoadError(error) }
                isCurrentLevelInfoLoading.value = false
            }
        }
    }

    /**
     * Cancelling the old scope stops every running progress loop. A fresh scope is needed because
     * coroutines launched in a cancelled scope never run.
     */
    fun clearLessonProgressState() {
        lessonProgressScope.cancel()
        lessonProgressScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        lessonsProgress.value = emptyMap()
    }

    /**
     * Scrolls the item itself, not its section's start, to the center, then selects the tab that
     * contains it.
     */
    private fun selectTab(index: Int) {
        actions.send(DragAndDropEvent.Scroll(index, ScrollPosition.CENTER))
        selectedTabIndex.value = findSectionIndex(index)
    }

    // Returns the tab whose section contains the item at the given index.
    fun findSectionIndex(index: Int): Int {
        // Example: indicators at 0, 4 and 9 with a 12-item skeleton give ranges 0..3, 4..8 and
        // 9..11, so index 6 returns 1 and index 10 returns 2. An index outside every range, or an
        // empty indicator list, returns 0. The !! holds whenever indicators exist, since they
        // derive from a non-null skeleton and it is never set back to null.
        val indicators = sectionIndicators.value
        indicators.forEachIndexed { sectionIndex, sectionIndicator ->
            val nextSectionIndex = sectionIndex + 1
            val nextSectionIndicatorPosition = if (sectionIndex < indicators.lastIndex) {
                indicators[nextSectionIndex].id
            } else {
                contentSkeleton.value!!.size
            }
            val isCurrentSection = index in sectionIndicator.id until nextSectionIndicatorPosition.toLong()
            if (isCurrentSection) {
                return sectionIndex
            }
        }
        return 0
    }

    /**
     * Zipping with the user flow makes each skeleton wait for a user emission. The loading flag is
     * set when collection starts and cleared when the flow completes, whether normally or with an
     * error.
     */
    fun loadLevelContentItems() {
        isLevelContentLaidOut.value = false
        viewModelScope.launch {
            val userFlow = userRepository.observeUserById(100L)
            val contentSkeletonFlow = contentRepository.getContentSkeleton(fetchCurrentLevelNumber())
            withErrorHandling(
                contentSkeletonFlow
                    .zip(userFlow) { skeleton, _ -> skeleton }
                    .onStart { _isLevelLoading.value = true }
            ) { it.onError { error -> handleLoadError(error) } }
                .onCompletion { _isLevelLoading.value = false }
                .collectLatest { skeleton ->
                    contentSkeleton.value = skeleton
                    updateContentSkeletonTimestamp()
                }
        }
    }

    private fun resetLevelState() {
        isLevelContentLaidOut.value = false
        _isLevelLoading.value = true
        _currentLevelInfo.value = null
        contentSkeleton.value = emptyList()
    }

    private fun updateContentSkeletonTimestamp() {
        contentSkeletonTimestamp = dateTimeProvider.now()
    }

    /**
     * Loads one lesson at a time in the progress scope. Each result is merged with update, so
     * entries written by other running loads are kept.
     */
    private fun loadLessonsProgress(lessonIds: ArrayList<Long>) {
        lessonProgressScope.launch {
            lessonIds.forEach { lessonId ->
                val progress = lessonRepository.getLessonProgress(lessonId)
                lessonsProgress.update { it + (lessonId to progress) }
            }
        }
    }

    // Level access errors are shown to the user directly.
    private fun handleLoadError(error: Throwable): Boolean {
        // Returns false after showing the error's message for the listed API error codes, and true
        // for every other error, including errors that are not BelririaApiError.
        if (error is BelririaApiError) {
            val errorCode = error.getApiErrorCode()
            if (errorCode == 602 || errorCode == 606 || errorCode == 616 || errorCode == 608 || errorCode == 609) {
                actions.send(DragAndDropEvent.ShowError(error.message))
                return false
            }
        }
        return true
    }

    /**
     * Read from the repository on each call, so loads after a level change use the new level.
     */
    private suspend fun fetchCurrentLevelNumber(): Int {
        return userRepository.getCurrentUser().currentLevel
    }

    /**
     * contentSuggestionId reuses the lesson id, and the audio mode is read from the user settings
     * at click time.
     */
    private suspend fun onStudyLessonClicked(
        lessonListItem: LessonListItem.Lesson,
    ) {
        actions.send(
            DragAndDropEvent.StartLessonExecutionFlow(
                type = lessonListItem.type,
                id = lessonListItem.id,
                contentSuggestionId = lessonListItem.id,
                contentSuggestionParams = null,
                audioMode = userSettingsRepository.getUserSettings().audioMode
            )
        )
    }
}
