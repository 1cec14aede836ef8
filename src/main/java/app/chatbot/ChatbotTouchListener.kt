/*
 * Sends every touch event, with the two E_2 values, the fragment and the H_2 state, to
 * ChatbotFragment.handleTouch. It then returns false, so the event is never consumed and the
 * view's own handling still runs.
 */
package app.chatbot

import android.view.MotionEvent
import android.view.View
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.H_2

class ChatbotTouchListener(
    private val startPosition: E_2,
    private val endPosition: E_2,
    private val fragment: ChatbotFragment,
    private val touchState: H_2,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        ChatbotFragment.handleTouch(startPosition, endPosition, fragment, touchState, event)
        return false
    }
}
