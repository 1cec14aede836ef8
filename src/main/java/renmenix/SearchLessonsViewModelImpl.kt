/*
 * Runs lesson search for a practice screen that shows either grammar or conversation lessons, and
 * turns the results into list rows. Query text is trimmed, debounced and combined with the screen
 * type. Each accepted query cancels the previous search, clears levelContent, resets the pager and
 * starts a new paged load. listItems merges the screen type, loaded lessons, paging state and
 * empty-state message into rows. Timer visibility comes from the user's pro flag and the scroll
 * and fill flags the view reports. setScreenType must be called first, because both the list and
 * the search wait for a non-null screen type.
 */
package renmenix

import action.ActionChannel
import action.ActionChannelFactory
import timer.LearningTimer
import timer.LessonLevel
import timer.TimerVisibility
import crashlytics.CrashlyticsLogger
import mapping.LessonTypeMapper
import app.user.repository.UserRepository
import androidx.lifecycle.viewModelScope
import lessoncontent.Lesson
import classroom.paging.PagerApi
import classroom.paging.PagingState
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import base.BaseViewModelImpl
import lessonitems.LessonItemMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import tracking.Analytics
import tracking.AnalyticsEvent
import search.emptystate.EmptyState
import search.emptystate.ListItem
import search.emptystate.ViewTypeFactory
import lesson.LessonSource

/**
 * Interface members that are not overridden here, such as reset(), pagingState,
 * collectPagingItems, markLastItemReached and timerState, are forwarded to learningTimer and
 * pager.
 */
internal class SearchLessonsViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val analytics: Analytics,
    private val learningTimer: LearningTimer,
    private val pager: PagerApi<List<Lesson>>,
) : BaseViewModelImpl(crashlytics, userRepository),
    SearchLessonsContract,
    LearningTimer by learningTimer,
    PagerApi<List<Lesson>> by pager {

    /**
     * Holds the coroutine of the running search. It is replaced on every accepted query and
     * cancelled when the query becomes too short.
     */
    private var currentSearchJob: Job? = null

    private val _screenType = MutableStateFlow<PracticeLessonsType?>(null)
    override val screenTypeFlow: StateFlow<PracticeLessonsType?> = _screenType.asStateFlow()

    /**
     * Lessons loaded so far for the current query. Every new or too-short query clears it before
     * the pager is reset.
     */
    internal val levelContent = MutableStateFlow<List<Lesson>>(emptyList())

    override val actions: ActionChannel<SearchLessonsEffect> = ActionChannelFactory.create(this)

    /**
     * Stays null until a screen type arrives, and listItems emits nothing new until then.
     */
    internal val emptyListContentType = MutableStateFlow<EmptyState?>(null)

    private val isScrolledToBottom = MutableStateFlow(false)

    private val isListHeightCompletelyFilled = MutableStateFlow(false)

    /**
     * This keeps its initial empty list until both the screen type and the empty state are
     * non-null.
     */
    override val listItems: StateFlow<List<ListItem>> = combine(
        _screenType.filterNotNull(),
        levelContent,
        pagingState,
        emptyListContentType.filterNotNull(),
    ) { type, items, state, emptyMessageType ->
        buildList {
            when {
                // While the first page is loading and nothing is shown yet, skeleton rows matching
                // the screen type fill the list.
                state == PagingState.LOADING && items.isEmpty() -> {
                    when (type) {
                        PracticeLessonsType.GRAMMAR -> addAll(ViewTypeFactory.grammarLoadingItems())
                        PracticeLessonsType.CONVERSATION -> addAll(ViewTypeFactory.conversationLoadingItems())
                    }
                }

                // While a later page loads, the rows already loaded stay visible and a Loading row
                // follows them.
                state == PagingState.LOADING -> {
                    addAll(items.map { item -> LessonItemMapper.map(item) })
                    add(ListItem.Loading)
                }

                // When nothing is loading and no lessons are held, the list shows one Empty row
                // with the current message.
                items.isEmpty() -> add(ListItem.Empty(emptyMessageType))
                else -> addAll(items.map { item -> LessonItemMapper.map(item) })
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = emptyList())

    /**
     * Starts as an empty string, and drop(1) in init skips this first value so no search runs at
     * start.
     */
    override val searchQuery = MutableStateFlow("")

    /**
     * Mirrors timerState eagerly and is null until the timer first emits.
     */
    override val lessonLevel: StateFlow<LessonLevel?> = timerState.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val timerVisibility: StateFlow<TimerVisibility> = combine(
        userRepository.observeUserById(100L).filterNotNull(),
        isScrolledToBottom,
        isListHeightCompletelyFilled,
    ) { user, isScrolledToBottom, isListHeightCompletelyFilled ->
        when {
            // Order matters: a pro user never sees the timer, and a list that does not fill the
            // screen always shows it. pagingState is read, not combined, so a change in paging
            // state alone does not recompute this value.
            user.isPro -> TimerVisibility.HIDE
            !isListHeightCompletelyFilled -> TimerVisibility.SHOW
            isScrolledToBottom && pagingState.value == PagingState.LAST_PAGE_REACHED -> TimerVisibility.HIDE
            else -> TimerVisibility.SHOW
        }
    }.stateIn(
        viewModelScope,
        sharingStarted,
        initialValue = TimerVisibility.UNINITIALIZED,
    )

    init {
        viewModelScope.launch {
            // When the screen type changes, the latest text is combined again, so the search runs
            // again for the new type.
            combine(
                searchQuery
                    .drop(1)
                    .map { it.trim() }
                    .debounce(500)
                    .distinctUntilChanged(),
                _screenType.filterNotNull(),
            ) { text, lessonsType ->
                if (text.length < 3) {
                    // For example, "ab" or a blank query cancels the search, shows the
                    // minimum-characters message and empties the list.
                    currentSearchJob?.cancel()
                    currentSearchJob = null
                    emptyListContentType.value = EmptyState.MinimumSearchCharactersState
                    levelContent.value = emptyList()
                    reset()
                    return@combine
                }

                // Cancel any existing search job immediately
                currentSearchJob?.cancel()
                // Old results are cleared before the reset so the new loading state shows skeleton
                // rows and not stale lessons.
                levelContent.value = emptyList()
                reset()

                // Start new search in a new coroutine
                currentSearchJob = viewModelScope.launch {
                    // The result handler's launch runs as a child of currentSearchJob, so
                    // cancelling that job also stops these subscriptions.
                    collectPagingItems(
                        coroutineScope = this,
                        params = mapOf(
                            "searchText" to text,
                            "practiceLessonType" to lessonsType
                        ),
                        loadingResultHandler = { launch { subscribeToLevelContentsFlow(it) } },
                    )
                }
            }.collect()
        }

        viewModelScope.launch {
            // Sets the type-specific initial message, which also lets listItems start emitting.
            _screenType.filterNotNull().collectLatest { type ->
                emptyListContentType.value = when (type) {
                    PracticeLessonsType.GRAMMAR -> EmptyState.GrammarSearchInitialState
                    PracticeLessonsType.CONVERSATION -> EmptyState.ChatbotSearchInitialState
                }
            }
        }
    }

    override fun openSearch() {
        // A state flow does not emit a value equal to its current one, so calling this while the
        // query is already empty triggers nothing. After a real query, it leads to the too-short
        // branch once the debounce ends.
        searchQuery.value = ""
    }

    override fun clearSearch() {
        // Navigates back instead of clearing the text.
        actions.send(SearchLessonsEffect.NavigateBack)
    }

    /** The timer counts a free user's learning time: a tap opens the shop. */
    override fun onTimerClicked() {
        actions.send(SearchLessonsEffect.NavigateToShop)
    }

    override fun setScrolledToBottom(isLoading: Boolean) {
        // The parameter value is stored as the scrolled-to-bottom flag that timerVisibility reads.
        isScrolledToBottom.value = isLoading
    }

    override fun setScreenType(lessonsType: PracticeLessonsType) {
        _screenType.value = lessonsType
    }

    override fun showEmptyState() {
        // Does nothing when the list is already empty; otherwise it clears the lessons and resets
        // the pager.
        if (levelContent.value.isEmpty()) return
        levelContent.value = emptyList()
        reset()
    }

    override fun setListHeightCompletelyFilled(enabled: Boolean) {
        isListHeightCompletelyFilled.value = enabled
    }

    override fun onLessonSelected(item: ListItem) {
        when (item) {
            is ListItem.Lesson -> when {
                // A tap on a locked lesson is ignored.
                item.isLocked -> return
                item.isSalesLocked -> {
                    actions.send(
                        SearchLessonsEffect.NavigateToSales(
                            salesMode = SalesMode.FetchByPosition(salesPosition = SalesPosition.LOCKED_CONTENT)
                        )
                    )
                }

                else -> {
                    // The two analytics events are logged with a null lessonId before navigation,
                    // in the same coroutine.
                    viewModelScope.launch {
                        analytics.log(
                            AnalyticsEvent.LessonStarted(
                                lessonId = null, lessonType = LessonTypeMapper.map(item.lessonType),
                                eventSource = LessonSource.PRACTICE, isBookmarked = false,
                            ),
                            AnalyticsEvent.LessonViewed(
                                lessonId = null, lessonType = LessonTypeMapper.map(item.lessonType),
                                eventSource = LessonSource.PRACTICE, isBookmarked = false,
                            )
                        )
                        val args = LessonArguments(
                            lessonId = item.id,
                            lessonType = LessonTypeMapper.map(item.lessonType),
                        )
                        actions.send(SearchLessonsEffect.NavigateToLesson(args))
                    }
                }
            }

            else -> return
        }
    }

    override fun onRetry() {
        // Calls markLastItemReached only when some lessons are already loaded.
        if (levelContent.value.isNotEmpty()) {
            markLastItemReached()
        }
    }
}
