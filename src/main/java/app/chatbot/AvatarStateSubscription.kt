/*
 * Scrolls the chat to the avatar whenever the view model's avatar state flow emits true. False
 * values are dropped by BooleanFilterFlow before they reach the handler.
 */
package app.chatbot

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlinx.coroutines.flow.FlowCollector

class AvatarStateSubscription(private val fragment: ChatbotFragment) {
    class AvatarStateHandler(private val fragment: ChatbotFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.stickyChatbotAvatarScrollListener.scrollToAvatar()
        }
    }

    suspend fun subscribe() {
        val chatbotViewModel = fragment.chatbotViewModel()
        val avatarStateFlow = chatbotViewModel.getAvatarStateFlow()
        val filteredFlow = BooleanFilterFlow(AvatarStateHandler(fragment))
        // Suspends for as long as the avatar state flow keeps emitting.
        avatarStateFlow.collect(filteredFlow)
    }
}
