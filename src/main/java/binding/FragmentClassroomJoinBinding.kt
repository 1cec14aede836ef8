/*
 * Looks up the join-a-class form's views by id at construction and holds them; it sets no text and
 * no listener, so the screen that holds it validates the form, shows the class found and enables
 * the join button.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R
import com.google.android.material.appbar.MaterialToolbar

/** The binding of layout fragment_classroom_join: the class code, the class found, the name, the consents and the join button. */
class FragmentClassroomJoinBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val toolbar: MaterialToolbar = root.findViewById(R.id.classroom_join_toolbar)
    val codeInput: EditText = root.findViewById(R.id.classroom_join_code)
    val classText: TextView = root.findViewById(R.id.classroom_join_class)
    val nameInput: EditText = root.findViewById(R.id.classroom_join_name)
    /**
     * The consents block is kept as a plain View that contains the two check boxes and their links
     * below.
     */
    val consents: View = root.findViewById(R.id.classroom_join_consents)
    /**
     * Each consent pairs a CheckBox with a separate TextView for its link, so the box and its link
     * are distinct views.
     */
    val termsCheckBox: CheckBox = root.findViewById(R.id.classroom_join_terms)
    val termsLink: TextView = root.findViewById(R.id.classroom_join_terms_link)
    val privacyCheckBox: CheckBox = root.findViewById(R.id.classroom_join_privacy)
    val privacyLink: TextView = root.findViewById(R.id.classroom_join_privacy_link)
    val joinButton: Button = root.findViewById(R.id.classroom_join_button)

    init {
        setRootTag(root)
    }
}
