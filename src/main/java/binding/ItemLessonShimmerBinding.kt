package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout item_lesson_shimmer: a learn tab row's placeholder while the level loads. */
class ItemLessonShimmerBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {
    init {
        setRootTag(root)
    }
}
