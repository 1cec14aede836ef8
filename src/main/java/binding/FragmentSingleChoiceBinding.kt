/*
 * Exposes the single-choice screen, whose root view is itself the container of question cards.
 * inflate builds the layout and passes its root in.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_single_choice: the question cards. */
class FragmentSingleChoiceBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    /**
     * This cast relies on the layout's root being a LinearLayout. Any other root type throws
     * ClassCastException when the binding is built.
     */
    val questions: LinearLayout = root as LinearLayout

    init {
        setRootTag(root)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSingleChoiceBinding =
            FragmentSingleChoiceBinding(null, inflater.inflate(R.layout.fragment_single_choice, parent, attachToParent))
    }
}
