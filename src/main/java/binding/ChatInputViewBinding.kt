package binding

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import com.belriria.student.R

/** The chat's input bar (layout chat_input_view): the help panel's open button, the text field, the microphone and the send button. */
class ChatInputViewBinding(private val root: View) : ViewBinding {
    val inputField: EditText = root.findViewById(R.id.input_field)
    val submitButton: ImageButton = root.findViewById(R.id.submit_button)
    val helpButton: ImageButton = root.findViewById(R.id.help_button)
    val microphoneButton: ImageButton = root.findViewById(R.id.microphone_button)

    override fun getRoot(): View = root
}
