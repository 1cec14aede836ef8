/*
 * Routes a view click to one of three actions chosen by an integer code. The untyped target and
 * argument are cast to the types that code expects when the click happens, so a mismatched pair
 * throws ClassCastException then.
 */
package app.chatbot

import android.view.View
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonOverlayClickListener
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.util.recyclerview.mvvm_recyclerview.BindingViewHolder
import com.belriria.student.util.recyclerview.mvvm_recyclerview.MVVMListAdapter

/**
 * Click listener shared by several views; [kind] selects what a click does with [target] and [argument].
 */
class MultiClickListener(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener{
    override fun onClick(v: View) {
        when(kind){
            // Kind 0 hands the argument, as a BotMessage, to the chatbot fragment's view model.
            0 -> (target as ChatbotFragment).viewModel.onMessageClicked(argument as BotMessage)
            // Kind 1 passes the overlay listener, the balloon and the clicked view on to
            // Balloon.b.
            1 -> Balloon.b(target as OnBalloonOverlayClickListener, argument as Balloon, v)
            else -> {
                val holder = target as BindingViewHolder
                val listener = argument as Function2<Any, Any, Unit>
                val adapter = holder.adapter as MVVMListAdapter<*, *>
                // The click is dropped unless the adapter is enabled and the holder has a bound
                // item.
                if (adapter.isEnabled) holder.item?.let {listener(it, holder.adapterPosition)}
            }
        }
    }

}
