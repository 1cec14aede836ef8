/*
 * Finds the offboarding step's texts, its two buttons and its progress view by id at construction;
 * it sets nothing itself, so the screen holding it decides what they show and do.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_dkt_offboarding: title, text, its two buttons and the logout's progress. */
class FragmentDktOffboardingBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val title: TextView = root.findViewById(R.id.dkt_offboarding_title)
    val description: TextView = root.findViewById(R.id.dkt_offboarding_description)
    val primaryButton: Button = root.findViewById(R.id.dkt_offboarding_primary)
    val secondaryButton: Button = root.findViewById(R.id.dkt_offboarding_secondary)
    /**
     * It is kept as a plain View, so callers get no subclass methods on it.
     */
    val progress: View = root.findViewById(R.id.dkt_offboarding_progress)

    init {
        setRootTag(root)
    }
}
