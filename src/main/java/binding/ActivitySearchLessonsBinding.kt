package binding

import android.view.View
import app.ui.binding.ViewLookupBinding

/** The binding of layout activity_search_lessons: the container of the lesson search screen. */
class ActivitySearchLessonsBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    init {
        setRootTag(root)
    }
}
