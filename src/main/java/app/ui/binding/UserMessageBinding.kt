/*
 * Fills a chat row with the user's message. The six views are found once at construction, and each
 * bound item sets the message text and hides the feedback area when the item carries no feedback.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.chatbot.UserMessageItem
import com.belriria.student.R

/** The binding of layout item_chatbot_user_message: what the user wrote, with the feedback on it. */
class UserMessageBinding(bindingComponent: DataBindingComponent?, root: View) :
    ChatItemBinding<UserMessageItem>(bindingComponent, root, UserMessageItem::class.java) {

    val messageContainer: View = root.findViewById(R.id.message_container)
    val messageText: TextView = root.findViewById(R.id.message_text)
    val messageFeedbackIndicator: View = root.findViewById(R.id.message_feedback_indicator)
    val feedbackContainer: View = root.findViewById(R.id.feedback_container)
    val feedbackIcon: ImageView = root.findViewById(R.id.feedback_icon)
    val feedbackText: TextView = root.findViewById(R.id.feedback_text)

    override fun bindItem(item: UserMessageItem) {
        messageText.text = item.text
        // Only the null case changes the container; a non-null feedback leaves its visibility
        // untouched.
        if (item.messageFeedback == null) feedbackContainer.visibility = View.GONE
    }
}
