package availability

/**
 * Whether a lesson can be opened or is locked behind a subscription.
 */
enum class LessonAvailabilityStatus {
    AVAILABLE,
    LOCKED
}
