package app.ui.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Base of the chat rows' bindings (layouts item_chatbot_*): one variable, the row's chat item
 * (variable id [ITEM], the id the chat's holders bind), shown by [bindItem] when bindings execute.
 */
abstract class ChatItemBinding<T : Any>(
    bindingComponent: DataBindingComponent?,
    root: View,
    private val itemClass: Class<T>,
) : ViewDataBinding(bindingComponent, root, 0) {

    var item: T? = null
        private set

    private var dirty = true

    init {
        setRootTag(root)
    }

    fun setItem(item: T?) {
        this.item = item
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != ITEM) return false
        setItem(itemClass.cast(value))
        return true
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        item?.let(::bindItem)
    }

    protected abstract fun bindItem(item: T)

    companion object {
        /** The binding variable of a chat row's item. */
        const val ITEM = 92
    }
}
