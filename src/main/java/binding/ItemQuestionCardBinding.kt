/*
 * Wraps one question card: the question's text and the container its answer cards are added to.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout item_question_card: a question and its answer cards. */
class ItemQuestionCardBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val questionText: TextView = root.findViewById(R.id.question_card_text)
    val answers: LinearLayout = root.findViewById(R.id.question_card_answers)

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * The card is always inflated detached and then added to parent only when attachToParent
         * is true. This keeps root as the card itself, because attached inflation returns parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemQuestionCardBinding =
            ItemQuestionCardBinding(null, inflater.inflate(R.layout.item_question_card, parent, false).also { parent?.takeIf { attachToParent }?.addView(it) })
    }
}
