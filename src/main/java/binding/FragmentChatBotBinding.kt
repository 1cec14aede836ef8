/*
 * Gives the chat bot screen three RecyclerViews and the input bar, all found by id once. As a
 * ViewDataBinding with no local fields it binds nothing, and every binding method is a no-op, so
 * the screen's holder fills the lists and reacts to input itself.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R

/** The binding of layout fragment_chat_bot: the accordion, the chat list, the help panel and the input bar. */
class FragmentChatBotBinding(bindingComponent: Any?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val accordionRecyclerView: RecyclerView = root.findViewById(R.id.accordion_recycler_view)
    val chatRecyclerView: RecyclerView = root.findViewById(R.id.chat_recycler_view)
    val helpRecyclerView: RecyclerView = root.findViewById(R.id.help_recycler_view)
    /**
     * The input bar is wrapped as a plain ViewBinding around the included layout's root, found by
     * the id chat_input.
     */
    val chatInput: ChatInputViewBinding = ChatInputViewBinding(root.findViewById(R.id.chat_input))

    init {
        setRootTag(root)
    }

    /**
     * There are no variables, so a set by id is always refused.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
    }

    /**
     * Never pending, because nothing is ever scheduled.
     */
    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChatBotBinding =
            FragmentChatBotBinding(null, inflater.inflate(R.layout.fragment_chat_bot, parent, attachToParent))
    }
}
