package app.lesson.content

/** The lessons of the learned course, as the server keeps them. */
interface LessonRepository
