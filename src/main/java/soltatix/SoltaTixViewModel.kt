/*
 * The fragment pushes the chatbot in through setChatbot. It observes the chatbot and the guide
 * items derived from it as state, and it receives Close through the action source.
 */
package soltatix

import base.BaseViewModel
import events.UiEventSource
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixItem
import kotlinx.coroutines.flow.StateFlow

interface SoltaTixViewModel: BaseViewModel, UiEventSource<SoltaTixAction> {

    val chatbot: StateFlow<Chatbot?>
    val guideItems: StateFlow<List<SoltaTixItem>>

    fun setChatbot(chatbot: Chatbot)

    fun onCloseButtonClicked()
}
