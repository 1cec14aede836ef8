/*
 * Turns a tap on a speed row's button into selectSpeed for the row's bound SpeedItem, which must
 * be set before the click or !! throws.
 */
package conversation.speed

import android.view.View
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import databinding.ItemConversationSpeedBinding

class SpeedItemClickListener(private val fragment: ConversationSpeedFragment, private val binding: ItemConversationSpeedBinding) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.selectSpeed(binding.speedItem!!)
    }
}
