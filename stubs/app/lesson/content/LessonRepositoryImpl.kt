// Stands in for the app's lesson repository, whose only work is to ask the backend server for
// lessons. The files in the build call none of its members yet, so it holds none.
package app.lesson.content

class LessonRepositoryImpl : LessonRepository
