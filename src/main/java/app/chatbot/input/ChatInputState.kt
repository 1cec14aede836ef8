/*
 * Holds chat input text and cursor state so that text can be inserted at the cursor.
 * splitTextAtCursor saves the halves around the cursor and hides it, insertText rebuilds the text
 * from those halves, and showCursor shows it again. splitTextAtCursor must run before insertText,
 * or stale or empty halves are used.
 */
package app.chatbot.input

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ChatInputState : ChatInput {
    private val cursorPosition: MutableStateFlow<Int> = MutableStateFlow(0)
    override val userInputText: MutableStateFlow<String?> = MutableStateFlow(null)

    private val _isCursorVisible = MutableStateFlow(true)
    override val isCursorVisible = _isCursorVisible.asStateFlow()

    private var textBeforeCursor = ""
    private var textAfterCursor = ""

    fun showCursor() {
        _isCursorVisible.value = true
    }

    fun insertText(result: String) {
        // With "hello world" and cursor 5, the halves are "hello" and " world", so inserting "big"
        // gives "hellobig  world".
        userInputText.value = textBeforeCursor + result + " " + textAfterCursor
    }

    fun splitTextAtCursor() {
        val position = cursorPosition.value
        if (position == userInputText.value?.length ?: 0) {
            textBeforeCursor = userInputText.value ?: ""
            textAfterCursor = ""
        } else if (position < userInputText.value?.length ?: 0) {
            textBeforeCursor = userInputText.value!!.substring(0, position)
            textAfterCursor = userInputText.value!!.substring(position)
        }
        _isCursorVisible.value = false
    }

    override fun setCursorPosition(position: Int) {
        cursorPosition.value = position
    }
}
