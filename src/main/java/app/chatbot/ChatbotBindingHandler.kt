/*
 * A two-argument callback whose behaviour depends on type. With type 0 it binds a chatbot help
 * message into a list row. With any other type it makes one URL span inside a text builder
 * clickable. The type 0 path creates a type 1 instance of this class and hands it to
 * ConversationGuideLabelBinder, so the same class serves as both the row binder and the link
 * callback for that label.
 */
package app.chatbot

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotMessages
import app.ui.binding.ChatbotHelpBinding as ChatbotHelpItemBinding
import listeners.UrlSpanClickListener
import spans.TextCleaner
import textview.ConversationGuideLabelBinder

class ChatbotBindingHandler(
    private val fragment: ChatbotFragment,
    private val type: Int,
) : (Any, Any) -> Unit {

    override fun invoke(first: Any, second: Any) {
        val fragment = this.fragment
        when (type) {
            0 -> {
                val binding = first as ViewDataBinding
                val model = second as ChatbotMessages
                // Other ChatbotMessages subtypes fall through, so type 0 leaves their rows
                // unbound.
                if (model is ChatbotMessages.ChatbotMessageItem) {
                    val itemBinding = binding as ChatbotHelpItemBinding
                    val helpLabel: TextView = itemBinding.messageText
                    // The !! throws a NullPointerException if a message item arrives with no help
                    // text.
                    val text = model.message.helpText!!
                    val context: Context = fragment.requireContext()
                    ConversationGuideLabelBinder.setTextWithLinks(
                        helpLabel,
                        text,
                        context,
                        ChatbotBindingHandler(fragment, 1),
                    )
                    itemBinding.messageText.setOnClickListener(HelpLabelClickListener(binding, model))
                }
            }
            else -> {
                val builder = first as SpannableStringBuilder
                val span = second as URLSpan
                // The UrlSpanClickListener is built with 1, the fragment and the same span, and no
                // other argument is passed in place of the null.
                TextCleaner.makeLinkClickable(builder, span, null, UrlSpanClickListener(1, fragment, span))
            }
        }
    }
}
