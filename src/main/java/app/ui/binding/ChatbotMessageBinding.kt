/*
 * Binds one chatbot message row. A message item and a ChatbotViewModel arrive through setVariable
 * or setViewModel; each setter records a dirty bit and requests a rebind, and executeBindings
 * later applies only the parts whose bits are set. Whether the item's command is highlighted
 * decides the text and link colour, the container background and whether the help button is shown.
 * Help-button clicks go through a ClickCallback into onOptionClick, which hands the item's command
 * to the view model.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.compat.ResourceCompat
import app.ui.callback.ClickCallback
import app.ui.view.ViewExtensions
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotMessages
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModel

class ChatbotMessageBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ChatbotHelpBinding(bindingComponent, root, bindings[1] as TextView, bindings[2] as ImageButton),
    ClickCallback.Listener {
    /**
     * Bit 0x1 marks the message item, 0x2 the view model and 0x4 a full rebind. The initial -1
     * keeps every bit set until init calls invalidateAll.
     */
    private var mDirtyFlags: Long = -1L
    private val messageContainer: LinearLayout
    private val optionCallback: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
    )

    /**
     * Reports true while any dirty bit is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }

        return true
    }

    /**
     * Nothing observable is registered, so no field change ever marks this binding dirty.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 30 takes a MessageItem and id 58 a ChatbotViewModel; a value of the wrong type throws
     * ClassCastException. Unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 58) {
            setViewModel(variable as ChatbotViewModel?)
            return true
        }
        if (variableId != 30) {
            return false
        }
        this.messageItem = variable as ChatbotMessages.MessageItem?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }

        notifyPropertyChanged(30)
        requestRebind()
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }

        requestRebind()
    }

    /**
     * The source id is ignored. The click does nothing unless both a view model and a message item
     * are set at that moment, because both are read at click time rather than bound earlier.
     */
    override fun onOptionClick(sourceId: Int) {
        val messageItem = messageItem

        val viewModel = viewModel
        if (viewModel != null && messageItem != null) {
            viewModel.onCommandClick(messageItem.command())
        }
    }

    /**
     * Bit 0x2 is checked by no mask in executeBindings, so setting the view model changes no view;
     * it only matters for later clicks.
     */
    override fun setViewModel(viewModel: ChatbotViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }

        notifyPropertyChanged(58)
        requestRebind()
    }

    public override fun executeBindings() {
        // Flags are read and cleared under the lock, so a setter that runs during this pass marks
        // a fresh bit for the next pass instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }

        val messageItem = messageItem
        // Mask 5 is the item bit 0x1 or the full-rebind bit 0x4. For example, after
        // setVariable(30, item) only 0x1 is set, 0x1 and 5 gives 1, and the colours are
        // recomputed. A null item or command counts as not highlighted.
        val itemFlags = dirtyFlags and 5L
        var messageItemCommandIsHighlighted = false
        if (itemFlags != 0L) {
            val command = messageItem?.command()

            messageItemCommandIsHighlighted = command?.isHighlighted() ?: false
        }

        if (itemFlags != 0L) {
            // Highlighted commands use their own text colour and bubble
            val color = ResourceCompat.getColor(messageText.context, if (messageItemCommandIsHighlighted) 2131099684 else 2131099864)
            messageText.setTextColor(color)
            messageText.setLinkTextColor(color)

            val container: View = messageContainer
            container.setBackground(ResourceCompat.getDrawable(container.context, if (messageItemCommandIsHighlighted) 2131231269 else 2131231270))
            ViewExtensions.shownIf(helpButton, messageItemCommandIsHighlighted)
        }

        // The click listener is attached only on a full rebind, not on every item change.
        if ((dirtyFlags and 4L) != 0L) {
            helpButton.setOnClickListener(optionCallback)
        }
    }

    init {
        messageText.setTag(null)
        messageContainer = bindings[0] as LinearLayout
        messageContainer.setTag(null)
        helpButton.setTag(null)
        setRootTag(root)
        // The callback must exist before invalidateAll, so that the first executeBindings can
        // attach it to the help button.
        optionCallback = ClickCallback(this, 1)
        invalidateAll()
    }

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        private val sViewsWithIds: SparseIntArray? = null
    }
}
