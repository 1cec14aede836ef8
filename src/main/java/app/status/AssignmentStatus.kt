package app.status

/** Where the student stands with an assignment. */
enum class AssignmentStatus {
    PENDING,
    LATE_SUBMITTED,
    SOLVED,
    EXPIRED,
}
