package review

/** Whether the profile shows its leave-a-review button; UNINITIALIZED until the setting is read. */
enum class LeaveReviewButtonVisibility {
    SHOW,
    HIDE,
    UNINITIALIZED,
}
