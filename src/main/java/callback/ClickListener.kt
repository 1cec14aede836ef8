package callback

import android.view.View

/** A binding's click callback: passes the click on to [handler] with this callback's [sourceId]. */
class ClickListener(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {

    interface ClickHandler {
        fun onClick(sourceId: Int)
    }

    override fun onClick(view: View?) {
        handler.onClick(sourceId)
    }
}
