package binding

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import app.ui.binding.FlaggedBinding
import com.belriria.student.R
import elviren.AnswerItem
import elviren.AnswerStyle

/** The binding of answer_item: an answer to pick, coloured by its style (picked, right, wrong, used). */
open class AnswerItemBinding(bindingComponent: DataBindingComponent?, root: View) : FlaggedBinding(bindingComponent, root, 0x2L) {

    val text: TextView = root as TextView
    // 0x1: item, 0x2: full rebind
    private var item: AnswerItem? = null

    init {
        root.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        item = variableValue as? AnswerItem ?: return false
        markDirty(0x1L)
        return true
    }

    override fun bind(dirtyFlags: Long) {
        val item = item ?: return
        text.text = item.answer.text
        val color = when (item.style) {
            AnswerStyle.CORRECT -> R.color.match_pair_correct
            AnswerStyle.INCORRECT -> R.color.match_pair_incorrect
            AnswerStyle.PLACED, AnswerStyle.DASH_SELECTED -> R.color.match_pair_selected
            AnswerStyle.PLACEHOLDER -> R.color.match_pair_filled
            AnswerStyle.DEFAULT, AnswerStyle.TRANSPARENT -> R.color.match_pair_empty
        }
        text.setBackgroundColor(ContextCompat.getColor(root.context, color))
    }
}

/** The binding of answer_item_view: an answer of a video answer exercise, as answer_item shows it. */
class AnswerItemViewBinding(bindingComponent: DataBindingComponent?, root: View) : AnswerItemBinding(bindingComponent, root)
