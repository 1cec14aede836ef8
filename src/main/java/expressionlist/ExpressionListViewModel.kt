package expressionlist

import base.BaseViewModel
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import events.UiEventSource
import expressions.ExpressionListItem
import kotlinx.coroutines.flow.StateFlow
import timer.LearningTimer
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
}
