package app.lesson.content

/** What a lesson content page's instruction asks for: watch the video, listen, or read. */
enum class InstructionType {
    VIDEO,
    AUDIO,
    TEXT
}
