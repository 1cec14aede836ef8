/*
 * Adapts a flow of chatbots into a flow of guide item lists. Collecting it collects the source
 * through a mapper that wraps the downstream collector, so each chatbot emitted upstream yields
 * exactly one list downstream. The flow is cold, and each collect starts a fresh collection of the
 * source.
 */
package soltatix

import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.chatbot.AiChatbot
import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.feature.dashboard.learning.chatbot.StandardChatbot
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GuideItemsFlow(
    private val source: Flow<Chatbot>
) : Flow<List<SoltaTixItem>> {

    override suspend fun collect(
        collector: FlowCollector<List<SoltaTixItem>>
    ) {
        source.collect(GuideItemsMapper(collector))
    }

    private class GuideItemsMapper(
        private val collector: FlowCollector<List<SoltaTixItem>>
    ): FlowCollector<Chatbot> {

        override suspend fun emit(value: Chatbot) {
            // The when has no else branch, so every Chatbot kind must be matched by one of these
            // two branches.
            val result = when(value) {
                is StandardChatbot -> listOf(
                    SoltaTixItem(2132017331),
                    SoltaTixItem(2132017332),
                    SoltaTixItem(2132017333)
                )
                is AiChatbot -> listOf(
                    SoltaTixItem(R.string.ai_chatbot_conversation_guide_description)
                )
            }
            collector.emit(result)
        }

    }
}
