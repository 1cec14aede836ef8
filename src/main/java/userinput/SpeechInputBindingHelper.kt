package userinput

import android.widget.EditText

object SpeechInputBindingHelper {
    /** The answer wraps over several lines and still shows the keyboard's send key. */
    @JvmStatic
    fun setUpTextInput(textInput: EditText) {
        textInput.setHorizontallyScrolling(false)
        textInput.maxLines = Int.MAX_VALUE
    }
}
