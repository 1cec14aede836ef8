/*
 * A two-argument factory whose behaviour depends on type. With type 0 it turns a parent ViewGroup
 * and a view type into a BindingViewHolder, using the fragment and RecyclerView it was built with.
 * With any other type it forwards a view, a Balloon, another view and a MotionEvent to Balloon.a
 * and returns that result.
 */
package app.chatbot

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.skydoves.balloon.Balloon
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import app.choice.ChoiceDialogLambda
import app.ui.binding.BindingViewHolder

class ChatbotItemHolderFactory(
    private val type: Int,
    private val first: Any,
    private val second: Any,
) : (Any?, Any?) -> Any? {

    override fun invoke(firstArg: Any?, secondArg: Any?): Any? {
        when (type) {
            0 -> {
                val fragment = first as ChatbotFragment
                val view = second as RecyclerView
                val viewGroup = firstArg as ViewGroup
                val intValue = secondArg as Int
                // Each view type from 0 to 6 picks one fixed layout resource id. Any other value,
                // for example 7 or -1, throws IllegalArgumentException.
                val i: Int = when (intValue) {
                    0 -> 2131558587
                    1 -> 2131558588
                    2 -> 2131558592
                    3 -> 2131558591
                    4 -> 2131558589
                    5 -> 2131558590
                    6 -> 2131558582
                    else -> throw IllegalArgumentException("Wrong itemView type")
                }
                // Each holder gets a ChoiceDialogLambda built from the same RecyclerView and
                // fragment, plus null and the constant 92.
                return BindingViewHolder(
                    viewGroup,
                    i,
                    ChoiceDialogLambda(
                        view,
                        fragment,
                    ),
                    null,
                    92,
                )
            }
            else -> return Balloon.a(first as View, second as Balloon, firstArg as View, secondArg as MotionEvent)
        }
    }
}
