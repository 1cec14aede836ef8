/*
 * Mirrors keyboard open and close events from the fragment's keyboard manager into the chatbot
 * view model and the focus of the chat input.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import keyboard.KeyboardState
import kotlinx.coroutines.flow.FlowCollector

class KeyboardStateSubscription(private val fragment: ChatbotFragment) {
    class KeyboardFocusHandler(private val fragment: ChatbotFragment) : FlowCollector<KeyboardState> {
        override suspend fun emit(value: KeyboardState) {
            // Each emission updates the view model before focus moves. The collection started in
            // subscribe suspends until the keyboard flow completes.
            fragment.chatbotViewModel().setKeyboardState(value)
            when (value) {
                KeyboardState.OPEN -> fragment.binding().chatInput.inputField.requestFocus()
                KeyboardState.CLOSED -> fragment.binding().chatInput.inputField.clearFocus()
            }
        }
    }

    suspend fun subscribe() {
        fragment.keyboardManager.getState().collect(KeyboardFocusHandler(fragment))
    }
}
