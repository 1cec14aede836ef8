package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout item_classroom_join_button: the class list's row that opens the join screen. */
class ItemClassroomJoinButtonBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    init {
        setRootTag(root)
    }
}
