package app.choice

import app.chatbot.input.ChatInput

/** A text field's selection callback; [kind] 1: the answer input's cursor goes to its view model. */
class SelectionChangedListener(private val target: Any, private val kind: Int) : (Int, Int) -> Unit {
    override fun invoke(selectionStart: Int, selectionEnd: Int) {
        when (kind) {
            1 -> (target as ChatInput).setCursorPosition(selectionStart)
        }
    }
}
