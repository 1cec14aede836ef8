package timer

/** The learning time left today, in seconds, as the learning timer counts it down. */
data class LessonLevel(val remainingSeconds: Long)
