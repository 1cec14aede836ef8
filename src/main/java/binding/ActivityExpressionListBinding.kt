package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout activity_expression_list: the navigation host of the expression list's graph. */
class ActivityExpressionListBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    init {
        setRootTag(root)
    }
}
