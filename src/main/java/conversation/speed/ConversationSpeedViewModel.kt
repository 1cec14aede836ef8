/*
 * Contract for the conversation speed screen: it publishes the speed rows as a StateFlow, emits
 * SpeedEvent actions, and handles row selection, previews, play and close.
 */
package conversation.speed

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow
import base.BaseViewModel

interface ConversationSpeedViewModel : BaseViewModel, UiEventSource<SpeedEvent> {

    val speedItems: StateFlow<List<SpeedItem>>

    fun openChatbot(chatbot: Chatbot)
    fun onPlayClicked()
    fun selectSpeed(speedItem: SpeedItem)
    fun close()
    fun previewSpeed(speedItem: SpeedItem)
}
