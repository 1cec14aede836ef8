/*
 * Backs the practice expressions screen: it loads expression statistics whenever the screen
 * appears and turns them into state flows and navigation events for the screen. Each appear signal
 * goes through `onScreenAppear`, a 400 ms throttle and `loadStatistics`, which fills
 * `_expressionStatistics`. The category list, the start-button state and the overlay visibility
 * are all derived from that flow and from `_isFirstLoading`. `_isFirstLoading` turns false only
 * after the first load finishes, and it stays false after that. Clicks and tab choices go out as
 * `NavigationEvent`s on `actions`. Timer calls are delegated to `learningTimer`.
 */
package app.practice.ui

import datetime.DateTimeProvider
import action.ActionChannel
import action.actionChannel
import timer.LearningTimer
import settings.ChatbotMessageType
import settings.UserSettingsRepository
import crashlytics.CrashlyticsLogger
import expressions.ExpressionRepository
import app.user.repository.UserRepository
import flavor.Flavor
import statistics.ExpressionStatistics
import statistics.ExpressionStatisticsState
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import categories.ExpressionCategoryItem
import base.BaseViewModelImpl
import extensions.throttle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import tracking.Analytics
import tracking.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import lesson.LessonSource

class PracticeExpressionsViewModel(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    dateTimeProvider: DateTimeProvider,
    private val learningTimer: LearningTimer,
    private val flavor: Flavor,
    private val expressionRepository: ExpressionRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val analytics: Analytics,
) : BaseViewModelImpl(crashlytics, userRepository), PracticeExpressionsContract, LearningTimer by learningTimer {

    /**
     * The screen consumes these one-shot navigation events, so a navigation is sent once rather
     * than held as state.
     */
    override val actions: ActionChannel<NavigationEvent> = actionChannel()
    /**
     * Each value here asks for a statistics load. This flow has no replay, so a value emitted
     * while nothing collects is lost.
     */
    private val onScreenAppear: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

    /**
     * Stays true until the first `loadStatistics` has fetched, and is never set back to true.
     * `reload` leaves it alone.
     */
    private val _isFirstLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Starts from the same zeroed, LOCKED statistics that `reloadExpressions` shows while
     * fetching.
     */
    private val _expressionStatistics: MutableStateFlow<ExpressionStatistics> = MutableStateFlow(
        ExpressionStatistics(0, 0, 0, ExpressionStatisticsState.LOCKED, 0f, null, emptyList())
    )

    override val expressionStatistics: StateFlow<ExpressionStatistics> = _expressionStatistics.asStateFlow()

    // The last statistics that were actually fetched, never the zeroed values shown while fetching.
    private var loadedExpressionStatistics: ExpressionStatistics = _expressionStatistics.value

    // Placeholder items are shown until the first real statistics arrive.
    override val expressionCategoryItems: StateFlow<List<ExpressionCategoryItem>> =
        expressionStatistics.dropWhile { _isFirstLoading.value && it.categories.isEmpty() }.map {
            // Placeholder ids run from -1 to -24, so all 24 placeholders are distinct. The zeroed
            // statistics of the first load are skipped, whether they come before or after the
            // fetched ones reach a late collector, so placeholders stay until real ones arrive.
            it.categories.map { category -> ExpressionCategoryItem.Category(category.id, category) }
        }.stateIn(
            viewModelScope,
            sharingStarted,
            buildList<ExpressionCategoryItem> { for (id in 1L..24L) add(ExpressionCategoryItem.Placeholder(-id)) },
        )

    /**
     * The button is enabled only once the first load is over and progress is not exactly 1f. For
     * example, progress 0.5f enables it and 1f disables it. During a later reload the zeroed
     * progress of 0f briefly enables it.
     */
    override val isStartPassiveExpressionsLessonButtonEnabled: StateFlow<Boolean> =
        combine(
            _isFirstLoading,
            _expressionStatistics,
        ) { isLoading, statistics ->
            !isLoading && statistics.progress != 1f
        }.stateIn(viewModelScope, sharingStarted, false)

    private val isScrolledToLastExpressionCategory: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Holds null until both inputs have combined. After that it is true while the first load runs
     * or while the list is not scrolled to the last category. Once loaded and scrolled to the end,
     * it is false.
     */
    override val canShowOverlayViews: StateFlow<Boolean?> =
        combine(
            _isFirstLoading,
            isScrolledToLastExpressionCategory,
        ) { isLoading, isScrolledToLast ->
            isLoading || !isScrolledToLast
        }.stateIn(viewModelScope, sharingStarted, null)

    override fun onCategoryClicked(item: ExpressionCategoryItem) {
        // Placeholder items lead nowhere, so only real categories navigate.
        if (item !is ExpressionCategoryItem.Category) return
        actions.send(NavigationEvent.NavigateToExpressionList(type = ExpressionListType.Category(item.category)))
    }

    override fun setScrolledToLastCategory(isScrolledToLast: Boolean) {
        isScrolledToLastExpressionCategory.value = isScrolledToLast
    }

    override fun onPracticeShown() = actions.send(NavigationEvent.NavigateToExpressionStrengthInfo)

    /** The tooltips were shown: the flag is stored, so they don't show again. */
    override fun onExpressionsShown() {
        viewModelScope.launch {
            // An empty error handler ignores failed updates. `collect` is needed because the
            // update runs only when the flow is collected.
            userSettingsRepository.updateSettings(mapOf(ChatbotMessageType.PRACTICE_COMPONENTS_TOOLTIP_FLOW_SHOWN to true)).handleErrors { }.collect()
        }
    }

    override fun onPassiveTabSelected() = actions.send(NavigationEvent.NavigateToExpressionList(ExpressionListType.Passive))

    override fun onActiveTabSelected() = actions.send(NavigationEvent.NavigateToExpressionList(ExpressionListType.Active))

    override fun onFavouriteTabSelected() = actions.send(NavigationEvent.NavigateToExpressionList(ExpressionListType.Favourite))

    /**
     * Refetches the statistics only. It does not touch `_isFirstLoading` or the startup tooltips.
     */
    override fun reload() {
        viewModelScope.launch {
            reloadExpressions()
        }
    }

    override fun onStartPassiveLessonClicked() {
        viewModelScope.launch {
            // Reads the state current at the moment of the click. If a reload is under way, the
            // zeroed state is LOCKED, so the click leads to the sales screen.
            actions.send(
                when (expressionStatistics.first().state) {
                    ExpressionStatisticsState.AVAILABLE ->{
                        // The lesson events are logged before the lesson navigation is sent.
                        analytics.logEvents(
                            arrayOf(
                                AnalyticsEvent.LessonStarted(null, LessonType.EXPRESSION_EXERCISE, LessonSource.PRACTICE, false),
                                AnalyticsEvent.LessonViewed(null, LessonType.EXPRESSION_EXERCISE, LessonSource.PRACTICE, false)),
                            false)
                        NavigationEvent.NavigateToLesson(
                            LessonArguments(
                                lessonType = LessonType.EXPRESSION_EXERCISE,
                                expressionListType = ExpressionListType.Passive,
                            )
                        )
                    }
                    // Locked content sends the user to the sales screen for the LOCKED_CONTENT
                    // position.
                    ExpressionStatisticsState.LOCKED -> NavigationEvent.NavigateToSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT))
                }
            )
        }
    }

    private suspend fun reloadExpressions() {
        // Statistics are zeroed while fetching, then set to the fetched ones. If the fetch reports
        // failure, the last fetched values are restored so the screen does not stay blank.
        _expressionStatistics.value =
            ExpressionStatistics(0, 0, 0, ExpressionStatisticsState.LOCKED, 0f, null, emptyList())
        if (!expressionRepository.fetchExpressionStatistics()) {
            _expressionStatistics.value = loadedExpressionStatistics
        } else {
            // If the fetch succeeds but the repository holds null, the zeroed statistics set above
            // stay on screen.
            expressionRepository.expressionStatistics.value?.let {
                loadedExpressionStatistics = it
                _expressionStatistics.value = it
            }
        }
    }

    /**
     * The flag is cleared only after the fetch. This keeps placeholders and the disabled button
     * until real data, or the restored values, are in place.
     */
    private suspend fun loadStatistics() {
        reloadExpressions()
        _isFirstLoading.value = false
        showStartupTooltips()
    }

    private suspend fun showStartupTooltips() {
        // The tooltip flow is skipped when either stored flag is true. A missing flag counts as
        // false.
        if (userSettingsRepository.observe(ChatbotMessageType.REGISTERED_WITH_AT_LEAST_APP_VERSION_5, false).first()) return
        if (userSettingsRepository.observe(ChatbotMessageType.PRACTICE_COMPONENTS_TOOLTIP_FLOW_SHOWN, false).first()) return
        // Waits 500 ms before the tooltip flow starts.
        delay(500)
        actions.send(NavigationEvent.StartPracticeComponentsTooltipFlow)
    }

    /**
     * Each start of the screen asks for a load, subject to the throttle in `init`.
     */
    override fun onStart() {
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

    init {
        viewModelScope.launch {
            // The collector is launched before the first emit below, so that emit has a
            // subscriber. Every load is launched in its own coroutine, so the collector returns at
            // once and `collectLatest` does not cancel a load already running. Loads started by
            // separate appears can therefore overlap.
            onScreenAppear
                .throttle(400L, dateTimeProvider)
                .collectLatest { viewModelScope.launch { loadStatistics() } }
        }

        // Requests the first load even if `onStart` has not yet been called.
        viewModelScope.launch {
            onScreenAppear.emit(Unit)
        }
    }

}
