package app.ui.callback

import android.view.View

/** A binding's click listener: hands the click to [listener] with the id of the view's callback. */
class ClickCallback(private val listener: Listener, private val sourceId: Int) : View.OnClickListener {

    interface Listener {
        fun onOptionClick(sourceId: Int)
    }

    override fun onClick(view: View) {
        listener.onOptionClick(sourceId)
    }
}
