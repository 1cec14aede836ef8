/*
 * Binds a bot picture message row. bindItem, given the BotImageMessage, only sets the avatar's
 * visibility; the picture and its shimmer belong to the nested ImageWithShimmerBinding built over
 * the image_with_shimmer view.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import app.chatbot.BotImageMessage
import com.belriria.student.R

/** The binding of layout item_chatbot_message_image: a picture the bot sends, with its avatar. */
class ImageMessageBinding(bindingComponent: DataBindingComponent?, root: View) :
    ChatItemBinding<BotImageMessage>(bindingComponent, root, BotImageMessage::class.java) {

    val avatar: ImageView = root.findViewById(R.id.avatar)
    val imageWithShimmer = ImageWithShimmerBinding(bindingComponent, root.findViewById(R.id.image_with_shimmer))

    override fun bindItem(item: BotImageMessage) {
        // INVISIBLE rather than GONE keeps the avatar's space, so the picture stays in the same
        // place either way.
        avatar.visibility = if (item.showAvatar) View.VISIBLE else View.INVISIBLE
    }
}
