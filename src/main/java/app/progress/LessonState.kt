package app.progress

/** How far the student got in a lesson. */
enum class LessonState {
    NOT_COMPLETED,
    COMPLETED,
    PERFECTLY_COMPLETED,
}
