package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout item_selectable_shimmer: a selectable row's placeholder while the list loads. */
class ItemSelectableShimmerBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    init {
        setRootTag(root)
    }
}
