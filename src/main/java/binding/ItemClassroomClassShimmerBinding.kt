package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout item_classroom_class_shimmer: a class row's placeholder while the classes load. */
class ItemClassroomClassShimmerBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    init {
        setRootTag(root)
    }
}
