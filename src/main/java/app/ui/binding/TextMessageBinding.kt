/*
 * Binds one bot text message of the chat list. Its views are found by id in the root, and bindItem
 * sets only the avatar's and the audio button's visibility from the item; the label and
 * translation are not written here.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.chatbot.BotTextMessage
import com.belriria.student.R

/** The binding of layout item_chatbot_message: a bot's text message with its avatar, audio button and the translation of its link. */
class TextMessageBinding(bindingComponent: DataBindingComponent?, root: View) :
    ChatItemBinding<BotTextMessage>(bindingComponent, root, BotTextMessage::class.java) {

    val avatar: ImageView = root.findViewById(R.id.avatar)
    val messageContainer: View = root.findViewById(R.id.message_container)
    val label: TextView = root.findViewById(R.id.label)
    val actionButton: ImageButton = root.findViewById(R.id.action_button)
    val translation: TextView = root.findViewById(R.id.translation)

    override fun bindItem(item: BotTextMessage) {
        // A hidden avatar uses INVISIBLE and keeps its space in the layout, while a hidden audio
        // button uses GONE and gives its space up.
        avatar.visibility = if (item.showAvatar) View.VISIBLE else View.INVISIBLE
        actionButton.visibility = if (item.showAudioIcon) View.VISIBLE else View.GONE
    }
}
