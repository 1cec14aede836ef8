/*
 * A view model contract: the screen reads rows and overlay visibility as state flows and reports
 * taps, scroll and fill state back. Paging comes from PagerApi.
 */
package app.assignments

import app.classroom.AssignmentListItem
import app.classroom.ClassroomItem
import base.BaseViewModel
import classroom.paging.PagerApi
import com.belriria.student.model.classroom.AssignmentsType
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow

/** One assignments list (open or closed) of a class, loaded page by page. */
interface AssignmentsViewModel : BaseViewModel, UiEventSource<AssignmentEvent>, PagerApi<List<ClassroomItem>> {
    val assignmentItems: StateFlow<List<AssignmentListItem>>
    val canShowOverlayViews: StateFlow<Boolean?>
    override fun reset()
    fun onItemClicked(item: AssignmentListItem)
    fun setScrolledToBottom(isScrolledToBottom: Boolean)
    fun setListHeightCompletelyFilled(isListHeightCompletelyFilled: Boolean)
    /**
     * Chooses which list, open or closed assignments, of which class and language the view model
     * serves.
     */
    fun setArguments(assignmentsType: AssignmentsType, classId: String, languageCode: String)
}
