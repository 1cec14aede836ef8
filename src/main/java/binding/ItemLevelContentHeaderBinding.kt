package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout item_level_content_header: a section of the level (a topic) with its icon. */
class ItemLevelContentHeaderBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val icon: ImageView = root.findViewById(R.id.level_content_header_icon)
    val title: TextView = root.findViewById(R.id.level_content_header_title)

    init {
        setRootTag(root)
    }
}
