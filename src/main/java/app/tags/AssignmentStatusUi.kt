/*
 * Pending and LateSubmitted carry a deadline as ready-made text; every other case is a data object
 * with no fields.
 */
package app.tags

/** The tags shown on an assignment header. */
sealed class AssignmentStatusUi {
    data class Pending(val deadline: String) : AssignmentStatusUi()
    data class LateSubmitted(val deadline: String) : AssignmentStatusUi()
    data object Solved : AssignmentStatusUi()
    data object None : AssignmentStatusUi()
    data object Locked : AssignmentStatusUi()
    data object Open : AssignmentStatusUi()
}
