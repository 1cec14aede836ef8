/*
 * Binds one speed row by hand. Setting speedItem marks the binding dirty and requests a rebind,
 * and executeBindings later copies the item's title, selection and play-button visibility onto the
 * views. Generic variables and observable fields are ignored, so speedItem is the only input.
 */
package databinding

import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.belriria.student.R
import conversation.speed.SpeedItem

/** The binding of layout item_conversation_speed: one speed row (chosen mark, title, sample button). */
class ItemConversationSpeedBinding(bindingComponent: Any?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    val selected: RadioButton = root.findViewById(R.id.speed_selected)
    val title: TextView = root.findViewById(R.id.speed_title)
    val button: ImageButton = root.findViewById(R.id.speed_play_button)

    /**
     * Starts true, so hasPendingBindings reports work before the first pass.
     */
    private var dirty = true

    /** The row's speed; setting it rebinds the row. */
    var speedItem: SpeedItem? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun executeBindings() {
        dirty = false
        // With no item set, the flag is still cleared and the views keep whatever they showed.
        val item = speedItem ?: return
        title.setText(item.titleStringRes)
        selected.isChecked = item.isSelected
        // A row without a sample hides its button and gives up the button's space.
        button.visibility = if (item.hasPlayButton) View.VISIBLE else View.GONE
    }
}
