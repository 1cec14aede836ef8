package timer

/**
 * The learning timer that the learning screens show and delegate to. It has no members yet: the
 * screens built so far only delegate to it; the timer view's state comes with its screens.
 */
interface LearningTimer
