/*
 * Binds a ChatState row by looking up its three goal frames. bindItem sets nothing, so executing
 * bindings leaves those frames as the layout inflates them.
 */
package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import app.chatbot.ChatState
import com.belriria.student.R

/** The binding of layout item_chatbot_reached_goal: one frame per goal of the chat. */
class ChatStateBinding(bindingComponent: DataBindingComponent?, root: View) :
    ChatItemBinding<ChatState>(bindingComponent, root, ChatState::class.java) {

    val firstState: FrameLayout = root.findViewById(R.id.first_state)
    val secondState: FrameLayout = root.findViewById(R.id.second_state)
    val thirdState: FrameLayout = root.findViewById(R.id.third_state)

    override fun bindItem(item: ChatState) {
    }
}
