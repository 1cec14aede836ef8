/*
 * Wraps one answer option, whose root view is itself the TextView.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout item_answer_card: one option of a question. */
class ItemAnswerCardBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val answerText: TextView = root as TextView

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * The card is always inflated detached and only then added to parent when attachToParent
         * is true. With attachment, LayoutInflater would return parent instead, and the cast of
         * root to TextView would fail. parent still supplies the layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemAnswerCardBinding =
            ItemAnswerCardBinding(null, inflater.inflate(R.layout.item_answer_card, parent, false).also { parent?.takeIf { attachToParent }?.addView(it) })
    }
}
