package binding

import android.view.View
import android.widget.Button
import app.ui.binding.ViewLookupBinding
import com.belriria.student.R

/** The binding of layout fragment_microphone_permission: the blocker that asks for the microphone, with the way to the app's settings. */
class FragmentMicrophonePermissionBinding(bindingComponent: Any?, root: View) : ViewLookupBinding(bindingComponent, root) {

    val settingsButton: Button = root.findViewById(R.id.microphone_permission_settings)

    init {
        setRootTag(root)
    }
}
