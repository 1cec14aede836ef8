package timer

/**
 * The app's learning timer (see [LearningTimer]).
 */
class LearningTimerImpl : LearningTimer
