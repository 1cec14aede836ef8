/*
 * Holds a progress count and the total it counts toward.
 */
package learning

data class LessonProgress(
    val progress: Int,
    val total: Int,
)
