/*
 * Reacts to lesson updates by handing each ChatbotUpdate to the chatbot view model and binding the
 * accordion list to the view model's accordion items flow. TypeFilterFlow skips any value from the
 * lesson stream that is not a ChatbotUpdate.
 */
package app.chatbot

import adapter.ItemAdapter
import androidx.lifecycle.lifecycleScope
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import decoration.ListDecoration
import kotlinx.coroutines.flow.FlowCollector
import recycler.ListConfig
import recycler.decorate
import recycler.bindItems

class LessonSubscription(private val fragment: ChatbotFragment) {
    class AccordionUpdateHandler(private val fragment: ChatbotFragment) : FlowCollector<ChatbotUpdate> {
        override suspend fun emit(value: ChatbotUpdate) {
            fragment.chatbotViewModel().applyUpdate(value)
            val accordionRecyclerView = fragment.binding().accordionRecyclerView
            val chatbot = value.chatbot
            // Binding runs again on every update, in the view lifecycle scope. Items are compared
            // by equality for both the identity check and the content check.
            accordionRecyclerView.bindItems(
                fragment.viewLifecycleOwner.lifecycleScope,
                fragment.chatbotViewModel().getAccordionItemsFlow(),
                ListConfig(
                    ItemAdapter(),
                    { oldItem, newItem -> oldItem == newItem },
                    { oldItem, newItem -> oldItem == newItem }
                )
            )
            // The decoration is applied only when the update's chatbot is an AiChatbot.
            if (chatbot is AiChatbot) {
                accordionRecyclerView.decorate(ListDecoration(1, 1))
            }
        }
    }

    suspend fun subscribe() {
        fragment.lessonViewModel().getLessonUpdates().collect(TypeFilterFlow(AccordionUpdateHandler(fragment)))
    }
}
