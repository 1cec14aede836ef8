package assignments

/** The assignment count shown on a class row. */
sealed class AssignmentCount {
    data class OpenAssignmentCount(val count: Int) : AssignmentCount()
}
