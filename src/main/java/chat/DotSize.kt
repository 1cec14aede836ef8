package chat

/** Size of one typing dot in the help panel. */
enum class DotSize {
    SMALL,
    MEDIUM,
    LARGE,
}
