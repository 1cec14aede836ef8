package renmenix

import action.ActionChannel
import base.BaseViewModel
import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import search.emptystate.LessonItem
import timer.LearningTimer

/**
 * Extends LearningTimer, so any implementation also carries the timer behaviour.
 */
interface RenmeNixContract : BaseViewModel, LearningTimer {
    val screenTypeFlow: StateFlow<RalteVanType>
    /**
     * Mutable, unlike the other state, so callers can write the query directly.
     */
    val searchQuery: MutableStateFlow<String>
    val lessonItems: StateFlow<List<LessonItem>>
    val actions: ActionChannel
    fun onLessonSelected(lessonItem: LessonItem)
    fun clearSearch()
    fun setScreenType(ralteVanType: RalteVanType)
    fun setSearchEnabled(boolean: Boolean)
    fun setLoading(value: Boolean)
    fun openSearch()
    fun showEmptyState()
    fun onRetry()

    fun onBackClicked()
}
