package learning

/** One step of a lesson: an exercise, a content page, flash cards. */
interface LessonItem
