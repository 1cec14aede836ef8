/*
 * Declares what the search-lessons screen reads from and calls on its view model. It exposes
 * read-only state flows for the screen type, list items, timer visibility and lesson level, a
 * writable search query, and a channel of one-off navigation effects. It also declares the methods
 * the UI calls on user events. It extends BaseViewModel and LearningTimer.
 */
package renmenix

import action.ActionChannel
import base.BaseViewModel
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import search.emptystate.ListItem as LessonItem
import timer.LearningTimer
import timer.LessonLevel
import timer.TimerVisibility

interface SearchLessonsContract : BaseViewModel, LearningTimer {
    val screenTypeFlow: StateFlow<PracticeLessonsType?>
    /**
     * Exposed as a MutableStateFlow, unlike the other state, so callers can write the query text
     * directly.
     */
    val searchQuery: MutableStateFlow<String>
    val listItems: StateFlow<List<LessonItem>>
    val timerVisibility: StateFlow<TimerVisibility>
    /** The learning time left, as the header's timer shows it (null until the timer reports). */
    val lessonLevel: StateFlow<LessonLevel?>
    val actions: ActionChannel<SearchLessonsEffect>
    fun onLessonSelected(lessonItem: LessonItem)
    fun clearSearch()
    fun setScreenType(practiceLessonsType: PracticeLessonsType)
    fun setListHeightCompletelyFilled(boolean: Boolean)
    fun setScrolledToBottom(value: Boolean)
    fun openSearch()
    fun showEmptyState()
    fun onRetry()

    /** The header's timer was tapped. */
    fun onTimerClicked()
}
