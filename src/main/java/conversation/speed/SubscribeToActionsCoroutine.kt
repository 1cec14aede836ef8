/*
 * Relays the speed view model's action flow to navigation: subscribe suspends while collecting,
 * and each Close calls back() on the fragment's NavigationHelper.
 */
package conversation.speed

import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import kotlinx.coroutines.flow.FlowCollector
import navigation.NavigationHelper

class SubscribeToActionsCoroutine(
    private val fragment: ConversationSpeedFragment
) {
    suspend fun subscribe() {
        fragment.viewModel.actions.collect(ActionCollector(fragment))
    }

    class ActionCollector(private val fragment: ConversationSpeedFragment) :
        FlowCollector<SpeedEvent> {
        override suspend fun emit(value: SpeedEvent) {
            // This when covers the sealed SpeedEvent exhaustively, so any new event subtype needs
            // a branch here to compile.
            when (value) {
                SpeedEvent.Close -> NavigationHelper.from(fragment).back()
            }
        }
    }
}
