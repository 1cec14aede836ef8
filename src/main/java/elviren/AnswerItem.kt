package elviren

import exercise.DragOption

/**
 * One answer chip: its look and the option it shows.
 */
data class AnswerItem(
    val style: AnswerStyle,
    val answer: DragOption,
    val id: Long = answer.id,
)
