package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout item_chatbot_help_placeholder: one loading bubble of the help panel, with no variables. */
class ItemChatbotHelpPlaceholderBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    init {
        setRootTag(root)
    }
}
