package binding

import android.view.View
import androidx.databinding.ViewDataBinding

/** The binding of layout item_chatbot_help_placeholder: one loading bubble of the help panel, with no variables. */
class ItemChatbotHelpPlaceholderBinding(bindingComponent: Any?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
    }

    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }
}
