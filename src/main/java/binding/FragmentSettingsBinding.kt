/*
 * Exposes the settings screen's list, found by id when the binding is built.
 */
package binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_settings: the settings list. */
class FragmentSettingsBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    /**
     * Whoever creates the binding must set the list's adapter and layout manager.
     */
    val recyclerView: RecyclerView = root.findViewById(R.id.settings_list)

    init {
        setRootTag(root)
    }
}
