package app.ui.adapters

import android.widget.TextView

object TextBindingAdapter {
    /** Sets [text] only when it differs from what the view shows, keeping the cursor. */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        if (view.text?.toString() != text?.toString()) view.text = text
    }
}
