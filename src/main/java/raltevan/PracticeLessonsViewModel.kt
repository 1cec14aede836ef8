/*
 * Builds the list for a grammar or conversation practice screen and handles taps on it. The screen
 * type set by the view and the level, taken from the user record or set directly, combine with the
 * loaded content and a loading flag. The result is a level header followed by placeholders while
 * loading, an empty-state item, or the mapped content. Each screen appearance, the first known
 * level and each purchase event send a signal that, after a debounce, starts one content load for
 * the current level and type. Stopping cancels that load and resets the list to its loading state.
 */
package raltevan

import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import base.BaseViewModelImpl
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.user.LevelNameDetails
import content.ContentRepository
import datetime.DateTimeProvider
import eventbus.AppEvent
import app.providers.EventBus
import lesson.LessonSource as EventSource
import flowutils.debounce
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import levelcontent.LevelContentItem
import search.emptystate.EmptyState
import search.emptystate.ListItem
import search.emptystate.ViewTypeFactory
import listmapper.ListItemMapper
import crashlytics.CrashlyticsLogger
import mapping.LessonTypeMapper
import tracking.Analytics
import tracking.AnalyticsEvent
import app.user.repository.UserRepository

class PracticeLessonsViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    private val contentRepository: ContentRepository,
    private val eventBus: EventBus,
    private val analytics: Analytics,
) : BaseViewModelImpl(crashlytics, userRepository),
    PracticeLessonsContract {

    override val actions = ActionChannelFactory.create<PracticeLessonsAction>(this)

    /**
     * The buffer of one lets an emit return without suspending while a slot is free.
     */
    private val onScreenAppear = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val levelContent = MutableStateFlow(emptyList<LevelContentItem>())
    /**
     * Starts true so the first emission shows placeholders; only a finished load sets it false,
     * and only onStop sets it back to true.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Holds the one running load so that a newer load or onStop can cancel it.
     */
    private var loadJob: Job? = null
    private val _screenType = MutableStateFlow<PracticeLessonsType?>(null)
    val screenType = _screenType.asStateFlow()

    private val _level = MutableStateFlow<LevelNameDetails?>(null)
    val level = _level.asStateFlow()

    /**
     * Emits nothing until both screen type and level are non-null, so the state holds the empty
     * initial list until then; Eagerly keeps it computing even with no collectors.
     */
    override val levelContentItems = combine(
        flow = screenType.filterNotNull(),
        flow2 = level.filterNotNull(),
        flow3 = levelContent,
        flow4 = isLoading
    ) { screenType, level, levelContent, isLoading ->
        buildList {
            // The header is the first item in every branch.
            add(element = ListItem.LevelHeader(level))
            // While the flag is true, placeholder items for the screen type stand in for any
            // content.
            if (isLoading) {
                addAll(
                    elements = when (screenType) {
                        PracticeLessonsType.GRAMMAR -> ViewTypeFactory.grammarItems()
                        PracticeLessonsType.CONVERSATION -> ViewTypeFactory.conversationItems()
                    }
                )
            } else if (levelContent.isEmpty()) {
                // A finished load with no items yields a single empty-state item, which also keeps
                // the overlay views showing.
                add(
                    element = ListItem.Empty(
                        state = when (screenType) {
                            PracticeLessonsType.GRAMMAR -> EmptyState.GrammarLevelState
                            PracticeLessonsType.CONVERSATION -> EmptyState.ConversationLevelState
                        }
                    )
                )
            } else {
                addAll(elements = levelContent.map { levelContentItem ->
                    ListItemMapper.map(levelContentItem)
                })
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val isScrolledToBottom = MutableStateFlow(false)
    private val isListHeightCompletelyFilled = MutableStateFlow(false)
    /**
     * Overlays are hidden only when the list is scrolled to the bottom and fills its height, and
     * it is neither loading nor empty. For example, scrolled=true, filled=true, loading=false with
     * content gives false, while scrolled=true, filled=false gives true. The value is null until
     * the first combination.
     */
    override val canShowOverlayViews = combine(
        levelContentItems,
        isLoading,
        isScrolledToBottom,
        isListHeightCompletelyFilled
    ) { levelContentItems, isLoading, isScrolledToBottom, isListHeightCompletelyFilled ->
        val shouldShowOverlayViews = !(isScrolledToBottom && isListHeightCompletelyFilled)
        val shouldHideOverlayViews = isLoading || levelContentItems.any { it is ListItem.Empty }
        shouldShowOverlayViews || shouldHideOverlayViews
    }.stateIn(viewModelScope, sharingStarted, null)

    init {
        viewModelScope.launch {
            // Only a change in the level details updates the level, so other changes to the user
            // do not restart the list.
            userRepository.observeUserById(100L)
                .filterNotNull()
                .distinctUntilChangedBy { it.currentLevelNameDetails }
                .collectLatest { user ->
                    _level.value = user.currentLevelNameDetails
                }
        }
        // Loads the content each time the screen appears, once a level is known
        viewModelScope.launch {
            // level.first() reads the state flow's current value, so signals that arrive before
            // any level is known are dropped; the launch below covers that case. The debounce of
            // 400 merges close signals, such as onStart and a purchase event, into one load.
            onScreenAppear.filter { level.first() != null }
                .debounce(400L, dateTimeProvider)
                .collectLatest {
                    // A separate launch runs the load outside collectLatest's block. The previous
                    // load is cancelled when a newer one starts, so only the latest can write.
                    loadJob?.cancel()
                    // The load waits for both level and screen type, so it stays suspended until
                    // setScreenType has been called.
                    loadJob = viewModelScope.launch {
                        levelContent.value = contentRepository.getLevelContent(
                            level.filterNotNull().first(),
                            screenType.filterNotNull().first()
                        )
                        // Only reached when the load returns; a cancelled load leaves the flag
                        // unchanged.
                        isLoading.value = false
                    }
                }
        }
        viewModelScope.launch {
            // Only the first non-null level triggers a load here; later level changes do not
            // reload by themselves.
            level.filterNotNull().take(1).collectLatest {
                onScreenAppear.emit(Unit)
            }
        }
        viewModelScope.launch {
            // A purchase reruns the appearance path without resetting isLoading, so the current
            // list stays visible until new content replaces it.
            eventBus.subscribe(AppEvent.PurchaseEvent::class) {
                onStart()
            }
        }
    }

    /**
     * Until this is first called, the list stays empty, and loads and search clicks stay
     * suspended.
     */
    override fun setScreenType(type: PracticeLessonsType) {
        _screenType.value = type
    }

    /**
     * Sets the level directly; a later change in the user record overwrites it.
     */
    override fun updateLevel(levelNameDetails: LevelNameDetails) {
        _level.value = levelNameDetails
    }

    override fun setScrolledToBottom(isScrolledToBottom: Boolean) {
        this.isScrolledToBottom.value = isScrolledToBottom
    }

    override fun setListHeightCompletelyFilled(isListHeightCompletelyFilled: Boolean) {
        this.isListHeightCompletelyFilled.value = isListHeightCompletelyFilled
    }

    override fun onStart() {
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

    /**
     * Cancelling first stops an older load from writing content after the reset, and the cleared
     * state makes the next appearance start from placeholders.
     */
    override fun onStop() {
        loadJob?.cancel()
        isLoading.value = true
        levelContent.value = emptyList()
    }

    override fun onItemClicked(item: ListItem) {
        when (item) {
            is ListItem.Lesson -> {
                // Locked lessons ignore the tap, sales-locked ones open sales at the
                // locked-content position, and the rest are tracked and then opened.
                if (item.isLocked) {
                    return
                } else if (item.isSalesLocked) {
                    actions.send(PracticeLessonsAction.OpenSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)))
                } else {
                    viewModelScope.launch {
                        val event1 = AnalyticsEvent.LessonStarted(
                            lessonId = null,
                            lessonType = LessonTypeMapper.map(item.lessonType),
                            eventSource = EventSource.PRACTICE,
                            isBookmarked = false
                        )
                        val event2 = AnalyticsEvent.LessonViewed(
                            lessonId = null,
                            lessonType = LessonTypeMapper.map(item.lessonType),
                            eventSource = EventSource.PRACTICE,
                            isBookmarked = false
                        )
                        // Both events go out in one call before the lesson opens, with no lesson
                        // id and not queued for immediate sending.
                        analytics.track(arrayOf(event1, event2), immediate = false)
                        val lessonArguments = LessonArguments(
                            lessonId = item.id,
                            lessonType = LessonTypeMapper.map(item.lessonType)
                        )
                        actions.send(PracticeLessonsAction.OpenLesson(lessonArguments))
                    }
                }
            }

            is ListItem.LevelHeader -> {
                viewModelScope.launch {
                    // Waits for a level if none is known yet, then shows the current one.
                    val currentLevelNameDetails = level.filterNotNull().first()
                    actions.send(PracticeLessonsAction.ShowLevel(currentLevelNameDetails))
                }
            }

            else -> Unit
        }
    }

    /**
     * Suspends until a screen type is set, then sends it with the search click.
     */
    override fun onSearchIconClicked() {
        viewModelScope.launch {
            val type = screenType.filterNotNull().first()
            actions.send(PracticeLessonsAction.SearchClicked(type))
        }
    }
}
