package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout item_lesson: a learn tab row (a lesson or a practice) with its progress and lock. */
class ItemLessonBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val title: TextView = root.findViewById(R.id.lesson_title)
    val progress: TextView = root.findViewById(R.id.lesson_progress)
    val lock: ImageView = root.findViewById(R.id.lesson_lock)

    init {
        setRootTag(root)
    }
}
