package app.level

/**
 * What the server tells about the user's current level: the level with its title, and the next
 * lesson to take in it (null when none is left).
 */
data class LevelInfo(
    val level: Level,
    val nextLessonId: Long? = null
) {
    data class Level(val number: Int, val title: Title)

    data class Title(val text: String)
}
