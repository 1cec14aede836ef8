package timer

/**
 * Where the learning timer is: IDLE before it starts (or after it is stopped with time left),
 * RUNNING while it counts down, SUSPENDED once today's learning time is used up.
 */
enum class LessonState {
    IDLE,
    RUNNING,
    SUSPENDED
}
