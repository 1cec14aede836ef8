package inputs

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Binding helpers of the text inputs (the lesson search field, the review description). */
object InputBindings {

    /** The keyboard's action key closes the keyboard and takes the focus from [input]. */
    @JvmStatic
    fun setUpInput(input: EditText) {
        input.setOnEditorActionListener { view, _, _ ->
            val keyboard = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
            true
        }
    }
}
