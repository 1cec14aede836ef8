/*
 * Shows the bot's typing indicator in a chat list. The two views are looked up once when the
 * binding is made, and binding any typing item only starts the dots' animation.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import app.chatbot.BotTypingItem
import com.airbnb.lottie.LottieAnimationView
import com.belriria.student.R

/** The binding of layout item_chatbot_typing: the bot's avatar and its typing dots. */
class TypingBinding(bindingComponent: DataBindingComponent?, root: View) :
    ChatItemBinding<BotTypingItem>(bindingComponent, root, BotTypingItem::class.java) {

    val avatar: ImageView = root.findViewById(R.id.avatar)
    val typingAnimation: LottieAnimationView = root.findViewById(R.id.typing_animation)

    /**
     * The item itself is not read; only the animation view is touched.
     */
    override fun bindItem(item: BotTypingItem) {
        typingAnimation.playAnimation()
    }
}
