package learning

/** An item that counts in the lesson's progress bar. */
interface LessonFlowProgressItem
