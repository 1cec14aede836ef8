/*
 * Declares the state a practice expressions screen observes (statistics, categories, the passive
 * lesson button, overlay visibility) and the events it reports back: taps, tab changes, scrolling,
 * reloads and lifecycle starts.
 */
package app.practice.ui

import action.ActionChannel
import categories.ExpressionCategoryItem
import kotlinx.coroutines.flow.StateFlow
import statistics.ExpressionStatistics

/**
 * The practice expressions tab: statistics, categories, the passive lesson and the tooltips.
 */
interface PracticeExpressionsContract {
    val actions: ActionChannel<NavigationEvent>
    val expressionStatistics: StateFlow<ExpressionStatistics>
    val expressionCategoryItems: StateFlow<List<ExpressionCategoryItem>>
    val isStartPassiveExpressionsLessonButtonEnabled: StateFlow<Boolean>
    /**
     * This flag is nullable, unlike the others, so observers must treat null as its own state,
     * distinct from false.
     */
    val canShowOverlayViews: StateFlow<Boolean?>

    fun onCategoryClicked(item: ExpressionCategoryItem)
    fun setScrolledToLastCategory(isScrolledToLast: Boolean)
    fun onPracticeShown()
    fun onExpressionsShown()
    fun onPassiveTabSelected()
    fun onActiveTabSelected()
    fun onFavouriteTabSelected()
    fun reload()
    fun onStartPassiveLessonClicked()
    fun onStart()
}
