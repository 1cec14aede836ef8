package app.chatbot

import android.view.View
import androidx.databinding.ViewDataBinding
import app.ui.binding.ChatbotHelpBinding
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotMessages

/** A tap on a help text sends its command, through the view model set on the row's binding. */
class HelpLabelClickListener(
    private val binding: ViewDataBinding,
    private val model: ChatbotMessages.ChatbotMessageItem,
) : View.OnClickListener {
    override fun onClick(view: View) {
        (binding as ChatbotHelpBinding).viewModel?.onCommandClick(model.command())
    }
}
