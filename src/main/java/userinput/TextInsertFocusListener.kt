package userinput

import android.view.View
import android.widget.EditText

/** When the answer field gains focus, the view model learns where recognised speech is to be inserted. */
class TextInsertFocusListener(private val viewModel: SpeechInputViewModel, private val textInput: EditText) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) viewModel.setCursorPosition(textInput.selectionStart)
    }
}
