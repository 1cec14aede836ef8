package expressionlist

import base.BaseViewModel
import com.belriria.student.model.learning.expression.Expression
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import events.UiEventSource
import expressions.ExpressionListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import timer.LearningTimer
import timer.LessonState
import timer.TimerVisibility

/**
 * The expression list screen: the expressions of one list type, paged, with favourites and the
 * practice lesson of the list.
 */
interface ExpressionListViewModel : BaseViewModel, LearningTimer, UiEventSource<ExpressionListAction> {
    val screenType: StateFlow<ExpressionListType?>
    val expressionItems: StateFlow<List<ExpressionListItem>>
    val isStartLessonButtonEnabled: StateFlow<Boolean>
    val timerVisibility: StateFlow<TimerVisibility>

    fun setScreenType(screenType: ExpressionListType)
    fun onItemClicked(item: ExpressionListItem)
    fun onItemFavouriteButtonClicked(item: ExpressionListItem.ExpressionItem)
    fun onStartLessonButtonClicked()
    fun setListHeightCompletelyFilled(value: Boolean)
    fun setLastVisibleItemIndex(index: Int)
    fun onListBottomReached()
    fun onCloseClicked()
    fun onStart()
    fun onStop()

    // The names the expression list screen uses for the same members.
    fun setArgs(type: ExpressionListType) = setScreenType(type)

    suspend fun loadDetails(args: ExpressionListArgs) = setScreenType(args.asRouteDescription())

    /** The actions as the screen's collectors read them: each collector gets every action ([actions] has one reader). */
    val screenActions: Flow<ExpressionListAction>

    /** Emits when the screen is to go back. */
    val backPressEvents: Flow<Unit>
        get() = screenActions.filterIsInstance<ExpressionListAction.Close>().map { }

    /** Emits the expression whose flash card is to open. */
    val openedExpressions: Flow<Expression>
        get() = screenActions.filterIsInstance<ExpressionListAction.OpenExpression>().map { it.expression }

    fun onBackPressed() = onCloseClicked()

    val dataFlow: StateFlow<List<ExpressionListItem>>
        get() = expressionItems

    fun onItemClick(item: ExpressionListItem) = onItemClicked(item)

    /** The learning timer's state: its suspended-state view shows while today's time is used up. */
    val state: Flow<LessonState>
        get() = timerStatusFlow

    /** The screen's rows changed; the rows come from [expressionItems] itself, so nothing follows from it. */
    fun updateOnItemsChange(hasData: Boolean) = Unit
}
