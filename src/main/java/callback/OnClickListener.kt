package callback

import android.view.View

/** A binding's click callback: passes the click on to [listener] with this callback's [sourceId]. */
class OnClickListener(private val listener: Listener, private val sourceId: Int) : View.OnClickListener {

    interface Listener {
        fun handleClick(sourceId: Int)
    }

    override fun onClick(view: View?) {
        listener.handleClick(sourceId)
    }
}
