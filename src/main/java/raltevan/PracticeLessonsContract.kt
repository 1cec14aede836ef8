/*
 * Declares what a practice lessons screen reads: the rows and whether the overlays may show. It
 * also declares what it reports: screen type, level, scroll and height state, lifecycle and
 * clicks. Actions arrive as PracticeLessonsAction.
 */
package raltevan

import base.BaseViewModel
import com.belriria.student.model.user.LevelNameDetails
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow
import search.emptystate.ListItem

/**
 * A practice lessons list (grammar or conversation) of the user's level.
 */
interface PracticeLessonsContract : BaseViewModel, UiEventSource<PracticeLessonsAction> {
    val levelContentItems: StateFlow<List<ListItem>>
    /**
     * Null until the first combination is computed.
     */
    val canShowOverlayViews: StateFlow<Boolean?>

    fun setScreenType(type: com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType)
    fun updateLevel(levelNameDetails: LevelNameDetails)
    fun setScrolledToBottom(isScrolledToBottom: Boolean)
    fun setListHeightCompletelyFilled(isListHeightCompletelyFilled: Boolean)
    fun onStart()
    fun onStop()
    fun onItemClicked(item: ListItem)
    fun onSearchIconClicked()
}
