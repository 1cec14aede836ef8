/*
 * Finds the institutional login step's title, description, two buttons and progress view by id
 * once; it writes none of them, so the screen holding it sets each step's texts, actions and
 * loading state.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_institutional_login: the step's texts, its two buttons and the progress. */
class FragmentInstitutionalLoginBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val title: TextView = root.findViewById(R.id.institutional_login_title)
    val description: TextView = root.findViewById(R.id.institutional_login_description)
    val primaryButton: Button = root.findViewById(R.id.institutional_login_primary)
    val secondaryButton: Button = root.findViewById(R.id.institutional_login_secondary)
    /**
     * It is held as a plain View, so callers use only View methods on it.
     */
    val progress: View = root.findViewById(R.id.institutional_login_progress)

    init {
        setRootTag(root)
    }
}
