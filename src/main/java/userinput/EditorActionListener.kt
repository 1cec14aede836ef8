package userinput

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

/** The keyboard's send key on [textInput] runs [onSend]; other editor actions are left to the field. */
class EditorActionListener(private val textInput: EditText, private val onSend: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND) return false
        onSend()
        return true
    }
}
