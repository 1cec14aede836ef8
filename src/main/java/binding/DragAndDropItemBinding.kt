package binding

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import com.belriria.student.R
import dragdrop.entity.AnswerState
import dragdrop.entity.SolvingItem
import exercise.DragOption

/**
 * The binding of drag_and_drop_item: a word of a drag-and-drop exercise, either an option (greyed
 * once placed) or a word of the answer, coloured by its state.
 */
class DragAndDropItemBinding(bindingComponent: DataBindingComponent?, root: View) : FlaggedBinding(bindingComponent, root, 0x2L) {

    val text: TextView = root as TextView
    // 0x1: item, 0x2: full rebind
    private var item: Any? = null

    init {
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        item = variableValue
        markDirty(0x1L)
        return true
    }

    override fun bind(dirtyFlags: Long) {
        val (word, color) = when (val item = item) {
            is DragOption -> item.text to if (item.selected) R.color.match_pair_filled else R.color.match_pair_empty
            is SolvingItem -> item.text to when (item.state) {
                AnswerState.CORRECT -> R.color.match_pair_correct
                AnswerState.INCORRECT -> R.color.match_pair_incorrect
                AnswerState.PLACEHOLDER -> R.color.match_pair_filled
                AnswerState.ITEM -> R.color.match_pair_selected
            }
            else -> return
        }
        text.text = word
        text.setBackgroundColor(ContextCompat.getColor(root.context, color))
    }
}
