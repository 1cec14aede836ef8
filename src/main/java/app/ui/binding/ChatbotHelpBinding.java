/*
 * Base binding of the chatbot help text row. It exposes the message text and help button as
 * fields, holds a message item, and receives a ChatbotViewModel through the abstract setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotMessages;
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel;

/** Base of the chatbot help text row's binding (layout item_chatbot_help_text). */
public abstract class ChatbotHelpBinding extends ViewDataBinding {
    public final TextView messageText;
    public final ImageButton helpButton;

    /**
     * Both fields are public and mutable, so callers can assign them directly rather than through
     * a setter.
     */
    @Nullable public ChatbotMessages.MessageItem messageItem;
    @Nullable public ChatbotViewModel viewModel;

    protected ChatbotHelpBinding(DataBindingComponent bindingComponent, View root, TextView messageText,
                                 ImageButton helpButton) {
        // No observable local fields are tracked for this row.
        super(bindingComponent, root, 0);
        this.messageText = messageText;
        this.helpButton = helpButton;
    }

    public abstract void setViewModel(@Nullable ChatbotViewModel viewModel);
}
