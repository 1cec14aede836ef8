package app.singlechoice

import answeroption.OptionItem

/**
 * One question row of a single-choice exercise; ViewHolderType 1 for reading and listening
 * exercises, 2 for the others.
 */
data class DragAndDropEvent(
    val id: Long,
    val text: String,
    val options: List<OptionItem>,
    val ViewHolderType: Int,
)
