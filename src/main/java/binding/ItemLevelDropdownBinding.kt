package binding

import android.view.View
import android.widget.TextView
import app.ui.binding.ViewLookupBinding

/** The binding of layout item_level_dropdown: the learn tab's current level, which opens the level chooser. */
class ItemLevelDropdownBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val title: TextView = root as TextView

    init {
        setRootTag(root)
    }
}
