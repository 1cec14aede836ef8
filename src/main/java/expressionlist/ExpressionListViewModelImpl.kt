/*
 * Holds the state of an expression list screen and turns it into display rows. Screen-appear and
 * bottom-reached signals both go into onScreenAppear, which is debounced and starts a load through
 * GetExpressionsCoroutine, which is handed this view model. expressionItems combines the screen
 * type, the loaded expressions, the reload flag and the paging state into rows, and the
 * start-lesson button state and the timer visibility are derived from those rows. No rows appear
 * until setScreenType is called, because the null screen type is filtered out. onStop resets every
 * load-related flow to its first-page state, so the next onStart reloads from scratch.
 */
package expressionlist

import action.ActionChannel
import action.createActionChannel

import tracking.Analytics
import tracking.AnalyticsEvent

import androidx.lifecycle.viewModelScope

import availability.LessonAvailabilityStatus

import base.BaseViewModelImpl

import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.model.practice.ExpressionCategory

import crashlytics.CrashlyticsLogger

import datetime.DateTimeProvider

import expressions.ExpressionRepository

import java.util.Collections

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import expressions.ExpressionListItem

import classroom.paging.PagingState

import lesson.LessonSource as ScreenSource

import timer.LearningTimer
import timer.TimerVisibility

import app.user.repository.UserRepository

import flowutils.debounce

import vibration.VibrationEffect as VibrationType
import vibration.Vibrator

/**
 * All LearningTimer members are delegated to the injected learningTimer, so this class only adds
 * the list-specific behaviour.
 */
internal class ExpressionListViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    internal val expressionRepository: ExpressionRepository,
    learningTimer: LearningTimer,
    private val analytics: Analytics,
    private val vibrator: Vibrator
) : BaseViewModelImpl(crashlytics, userRepository), ExpressionListViewModel, LearningTimer by learningTimer {

    override val actions: ActionChannel<ExpressionListAction> = createActionChannel(this)
    override val screenActions = actions.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * The one-slot buffer lets an emit go through without waiting for the debounced collector to
     * take the previous signal.
     */
    private val onScreenAppear = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * This starts as true so that skeleton rows show before the first load finishes; onStop sets
     * it back to true.
     */
    internal val isReloading = MutableStateFlow(true)
    internal val pagingState = MutableStateFlow(PagingState.FIRST_PAGE_NOT_LOADED_YET)
    internal val page = MutableStateFlow(0)

    private val _screenType = MutableStateFlow<ExpressionListType?>(null)
    override val screenType = _screenType.asStateFlow()
    internal val expressions = MutableStateFlow(listOf<Expression>())
    internal val expressionCategory = MutableStateFlow<ExpressionCategory?>(null)
    /**
     * Reloading takes precedence over an empty list. For example, three loaded expressions with
     * pagingState LOADING give ExpressionItem, Separator, ExpressionItem, Separator,
     * ExpressionItem, Loading, because dropLast removes the trailing separator.
     */
    override val expressionItems: StateFlow<List<ExpressionListItem>> = combine(
        screenType.filterNotNull(),
        expressions,
        isReloading,
        pagingState
    ) { screenType, expressions, reloading, pagingState ->
        buildList<ExpressionListItem> {
            if (reloading) {
                // Placeholder rows shown while the list is reloading
                addAll((1L..10L).flatMap { listOf(ExpressionListItem.Skeleton(-it), ExpressionListItem.Separator(true)) })
            } else if (expressions.isEmpty()) {
                add(ExpressionListItem.Empty(screenType))
            } else {
                addAll(
                    expressions.flatMap {
                        listOf(ExpressionListItem.ExpressionItem(it.id, it), ExpressionListItem.Separator(false))
                    }.dropLast(1)
                )
                if (pagingState == PagingState.LOADING) {
                    add(ExpressionListItem.Loading)
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
    /**
     * Any real ExpressionItem row enables the button. On the Favourite screen, at least one loaded
     * expression must also be marked favourite, so un-favouriting every item disables it.
     */
    override val isStartLessonButtonEnabled = combine(
        expressionItems,
        screenType,
        expressions
    ) { expressionItems, screenType, expressions ->
        val hasExpressionItems = expressionItems.any { it is ExpressionListItem.ExpressionItem }
        if (screenType == ExpressionListType.Favourite) {
            return@combine hasExpressionItems && expressions.isNotEmpty() && expressions.any { it.isFavourite }
        }

        hasExpressionItems
    }.stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = false)
    /**
     * This holds the ids whose favourite toggle is still in flight, so a repeated tap on the same
     * item is ignored until the repository call completes.
     */
    private val expressionFavouritesInProgress = Collections.synchronizedList(mutableListOf<Long>())
    private val lastVisibleItemIndex = MutableStateFlow(-1)
    private val isListHeightCompletelyFilled = MutableStateFlow(false)

    /**
     * Pro users never see the timer. For other users it is hidden only when the last row is
     * visible and the list fills its height. For example, with 5 rows (lastIndex 4) and
     * lastVisibleItemIndex 3, it shows.
     */
    override val timerVisibility = combine(
        lastVisibleItemIndex,
        userRepository.observeUserById(100L).filterNotNull(),
        expressionItems,
        isReloading,
        isListHeightCompletelyFilled
    ) { lastVisibleItemIndex, user, expressionItems, reloading, isListHeightCompletelyFilled ->
        if (user.isPro) {
            return@combine TimerVisibility.HIDE
        }
        if (expressionItems.any { it is ExpressionListItem.Empty }) {
            return@combine TimerVisibility.SHOW
        }
        if (reloading) {
            return@combine TimerVisibility.SHOW
        }

        if (lastVisibleItemIndex != expressionItems.lastIndex) {
            return@combine TimerVisibility.SHOW
        }
        if (!isListHeightCompletelyFilled) {
            return@combine TimerVisibility.SHOW
        }
        return@combine TimerVisibility.HIDE
    }.stateIn(viewModelScope, sharingStarted, TimerVisibility.UNINITIALIZED)
    /**
     * This stays null until a load sets it. onStartLessonButtonClicked suspends until it becomes
     * non-null, and onStop clears it again.
     */
    internal val lessonAvailabilityStatus = MutableStateFlow<LessonAvailabilityStatus?>(null)
    private var loadJob: Job? = null

    init {
        // Bursts of appear and bottom-reached signals within 400 ms collapse into one load. The
        // load runs in its own viewModelScope coroutine outside collectLatest's block; the
        // previous load is cancelled when a newer one starts, so only the latest can write.
        viewModelScope.launch {
            onScreenAppear.debounce(400L, dateTimeProvider).collectLatest {
                loadJob?.cancel()
                loadJob = viewModelScope.launch { loadExpressions() }
            }
        }
        // Calling onStart here emits the first appear signal, so a load begins as soon as the view
        // model exists.
        onStart()
    }

    /**
     * Rows are matched by id; an expression whose id is not in the list leaves the list unchanged.
     */
    private fun updateExpression(expression: Expression) {
        expressions.value = expressions.value.map {
            if (it.id == expression.id) {
                return@map expression
            }
            return@map it
        }
    }

    private suspend fun loadExpressions() {
        GetExpressionsCoroutine(this).execute()
    }

    override fun onItemClicked(item: ExpressionListItem) {
        if (item is ExpressionListItem.ExpressionItem) {
            actions.emit(ExpressionListAction.OpenExpression(item.expression))
        }
    }

    /**
     * The toggle is optimistic. The flipped copy is shown at once, and on a repository error the
     * original expression is restored and an error vibration fires once the flow completes. On
     * success, each emitted value replaces the row.
     */
    override fun onItemFavouriteButtonClicked(item: ExpressionListItem.ExpressionItem) {
        synchronized(expressionFavouritesInProgress) {
            if (expressionFavouritesInProgress.contains(item.expression.id)) {
                return
            }

            viewModelScope.launch {
                val expressionId = item.expression.id
                expressionFavouritesInProgress.add(expressionId)
                updateExpression(item.expression.copy(isFavourite = !item.expression.isFavourite))
                var failed = false
                expressionRepository.setFavourite(expressionId, false).handleErrors {
                    updateExpression(item.expression)
                    failed = true
                    false
                }.onCompletion {
                    // The id is removed on both success and failure, so the item can be toggled
                    // again.
                    expressionFavouritesInProgress.remove(expressionId)
                    if (failed) {
                        vibrator.vibrate(VibrationType.Error)
                    }
                }.collect {
                    updateExpression(it)
                }
            }
        }
    }

    /**
     * Setting this releases expressionItems and lets onStartLessonButtonClicked finish its wait on
     * the screen type.
     */
    override fun setScreenType(screenType: ExpressionListType) {
        _screenType.value = screenType
    }

    /**
     * A locked lesson opens the sales screen for the locked-content position and stops there. An
     * available one sends the started and viewed analytics events together and then opens the
     * lesson with the current screen type.
     */
    override fun onStartLessonButtonClicked() {
        viewModelScope.launch {
            val screenSource: ScreenSource
            val lessonType: LessonType
            // This suspends until a load has set the availability, so a tap before the first load
            // is answered only once that load sets it.
            when (lessonAvailabilityStatus.filterNotNull().first()) {
                LessonAvailabilityStatus.AVAILABLE -> {
                    lessonType = LessonType.EXPRESSION_EXERCISE
                    screenSource = ScreenSource.PRACTICE
                    analytics.send(
                        arrayOf<AnalyticsEvent>(
                            AnalyticsEvent.LessonStarted(null, lessonType, screenSource, false),
                            AnalyticsEvent.LessonViewed(null, lessonType, screenSource, false)
                        ),
                        false
                    )
                }

                LessonAvailabilityStatus.LOCKED -> {
                    actions.emit(
                        ExpressionListAction.OpenSales(
                            SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)
                        )
                    )
                    return@launch
                }
            }

            // This also suspends if setScreenType has not been called yet.
            val type = screenType.filterNotNull().first()

            val lessonArguments = LessonArguments(
                lessonType = lessonType,
                expressionListType = type
            )
            actions.emit(ExpressionListAction.OpenLesson(lessonArguments))
        }
    }

    /**
     * The timer visibility reads this; while it is false, the timer keeps showing even when the
     * last row is visible.
     */
    override fun setListHeightCompletelyFilled(value: Boolean) {
        isListHeightCompletelyFilled.value = value
    }

    override fun onStart() {
        // This is launched rather than emitted directly because emit suspends and this method is
        // not a suspend function.
        viewModelScope.launch { onScreenAppear.emit(Unit) }
    }

    /**
     * The running load is cancelled before the state is reset, so it cannot write stale results
     * into the cleared flows.
     */
    override fun onStop() {
        loadJob?.cancel()
        isReloading.value = true
        expressions.value = listOf()
        lessonAvailabilityStatus.value = null
        pagingState.value = PagingState.FIRST_PAGE_NOT_LOADED_YET
        page.value = 0
    }

    /**
     * Only the IDLE state starts a page load. Switching to LOADING at once means repeated
     * bottom-reached calls are ignored until the paging state returns to IDLE, and the request
     * goes through the same debounced signal as a screen appear.
     */
    override fun onListBottomReached() {
        if (pagingState.value != PagingState.IDLE) {
            return
        }
        pagingState.value = PagingState.LOADING
        viewModelScope.launch { onScreenAppear.emit(Unit) }
    }

    override fun onCloseClicked() {
        actions.emit(ExpressionListAction.Close)
    }

    /**
     * This is compared with expressionItems.lastIndex for the timer visibility; the initial -1
     * never matches a non-empty list.
     */
    override fun setLastVisibleItemIndex(index: Int) {
        lastVisibleItemIndex.value = index
    }
}
