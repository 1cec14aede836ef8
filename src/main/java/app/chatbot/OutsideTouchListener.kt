package app.chatbot

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Calls [onOutsideTouch] when a touch on [view] starts beside its text (past the end of the line
 * touched, or below the last line); the touch itself goes on to the view.
 */
class OutsideTouchListener(private val view: TextView, private val onOutsideTouch: () -> Unit) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        val layout = view.layout ?: return false
        val x = event.x - view.totalPaddingLeft + view.scrollX
        val y = event.y - view.totalPaddingTop + view.scrollY
        val line = layout.getLineForVertical(y.toInt())
        if (y > layout.height || x < layout.getLineLeft(line) || x > layout.getLineRight(line)) onOutsideTouch()
        return false
    }
}
