/*
 * Every row kind of an assignments list as one sealed type: empty and loading markers, assignment
 * headers and lesson rows. A fixed set of placeholder lesson rows is defined alongside.
 */
package app.classroom

import app.decoration.TimerState
import app.progress.LessonState
import app.tags.AssignmentStatusUi

/** The rows of an assignments list. */
sealed class AssignmentListItem {

    data object Empty : AssignmentListItem()

    data object Loading : AssignmentListItem()

    data class Header(
        val id: Long,
        val title: String,
        val subtitle: String?,
        val assignmentTypeUi: AssignmentStatusUi,
        val assignmentStatusUi: AssignmentStatusUi,
        val isFirstItem: Boolean,
    ) : AssignmentListItem() {
        /**
         * An assignment counts as completed only when its status is Solved.
         */
        fun isCompleted(): Boolean = assignmentStatusUi == AssignmentStatusUi.Solved
    }

    data class Lesson(
        val isPlaceholder: Boolean,
        val id: Long,
        val title: String,
        val subtitle: String?,
        val level: Int,
        val lessonState: LessonState,
        val isLocked: Boolean,
        val timerState: TimerState,
        val score: Int?,
        val assignmentId: String,
    ) : AssignmentListItem()
}

/** The rows shown while the first page loads. */
val loadingAssignmentItems: List<AssignmentListItem> = (1L..3L).map {
    // Each placeholder gets a distinct negative id (-1, -2, -3), with empty texts and no score.
    AssignmentListItem.Lesson(
        isPlaceholder = true,
        id = -it,
        title = "",
        subtitle = null,
        level = 0,
        lessonState = LessonState.NOT_COMPLETED,
        isLocked = false,
        timerState = TimerState.SHOW_NONE,
        score = null,
        assignmentId = "",
    )
}
