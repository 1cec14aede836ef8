package app.ui.binding

import android.view.View
import androidx.databinding.ViewDataBinding

/** Base of the hand-kept bindings that only look up their views: no variables, nothing to rebind. */
abstract class ViewLookupBinding(bindingComponent: Any?, root: View) : ViewDataBinding(bindingComponent, root, 0) {

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
    }

    override fun hasPendingBindings(): Boolean = false

    override fun executeBindings() {
    }
}
