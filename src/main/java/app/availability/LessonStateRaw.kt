package app.availability

/** A lesson's availability as the server sends it. */
enum class LessonStateRaw {
    LOCKED,
    UNLOCKED,
}
