package userinput

import android.view.View
import android.widget.EditText

/** A tap on the answer field tells the view model where recognised speech is to be inserted. */
class TextInsertClickListener(private val viewModel: SpeechInputViewModel, private val textInput: EditText) : View.OnClickListener {
    override fun onClick(view: View?) {
        viewModel.setCursorPosition(textInput.selectionStart)
    }
}
