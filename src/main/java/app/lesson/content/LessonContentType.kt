package app.lesson.content

/** The media a lesson content page plays: an audio clip or a video. */
enum class LessonContentType {
    AUDIO,
    VIDEO
}
