package lesson

/**
 * Where a lesson was started from, as the analytics events report it.
 */
enum class LessonSource {
    ONBOARDING,
    PRACTICE,
    HOME
}
