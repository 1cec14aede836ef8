/*
 * Exposes editable chat input text as a mutable flow, read-only cursor visibility, and a setter
 * for the cursor position.
 */
package app.chatbot.input

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface ChatInput {
    val userInputText: MutableStateFlow<String?>
    val isCursorVisible: StateFlow<Boolean>

    fun setCursorPosition(position: Int)

}
