/*
 * Looks up the expression list screen's views by id once, at construction, and keeps them as
 * fields; it observes nothing and writes no view, so its holder fills the list, shows the empty
 * state and handles the button.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import expressionlist.ExpressionListViewModel

/** The binding of layout fragment_expression_list: the toolbar, the expressions, the empty state and the start-lesson button. */
class ExpressionListBinding(bindingComponent: Any?, root: View) :
    ViewLookupBinding(bindingComponent, root) {

    /** The empty state shown under the list when it has no expressions. */
    class EmptyState(val root: View)

    val appbar: AppBarLayout = root.findViewById(R.id.expression_list_appbar)
    val toolbar: MaterialToolbar = root.findViewById(R.id.expression_list_toolbar)
    val expressionItems: RecyclerView = root.findViewById(R.id.expression_list_items)
    /**
     * EmptyState only wraps the view it is given; every field here is non-null, so a missing id
     * makes construction throw.
     */
    val emptyState: EmptyState = EmptyState(root.findViewById(R.id.expression_list_empty_state))
    val startLessonButton: Button = root.findViewById(R.id.expression_list_start_lesson)

    /**
     * A plain holder: assigning it rebinds nothing.
     */
    var viewModel: ExpressionListViewModel? = null

    init {
        setRootTag(root)
    }

    companion object {
        /**
         * Lets Java call ExpressionListBinding.inflate directly; the new binding gets a null
         * component.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExpressionListBinding =
            ExpressionListBinding(null, inflater.inflate(R.layout.fragment_expression_list, parent, attachToParent))
    }
}
