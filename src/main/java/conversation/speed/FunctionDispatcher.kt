/*
 * Holds a second set of two-argument callbacks, selected by kind. They mix holder factories for
 * list rows with handlers for item clicks, drag starts and fragment result bundles. Each branch
 * casts the captured object and the arguments to fixed types, so these must match the kind. Holder
 * branches return the new BindingViewHolder, and the rest return Unit.
 */
package conversation.speed

import adapter.BindingViewHolder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.classroom.class_list.ClassListItem
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropEvent
import com.belriria.student.feature.dashboard.learning.exercise.drag_and_drop.DragAndDropFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import com.belriria.student.feature.dashboard.settings.settings_list.SettingsFragment
import databinding.ItemConversationSpeedBinding
import databinding.ItemSettingBinding
import settings.SettingsDispatcher

// kind selects which of the shared two-argument callbacks this instance performs
class FunctionDispatcher(private val captured: Any, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = captured as ConversationSpeedFragment
                val parent = p1 as ViewGroup
                // The row's callback is CallbackDispatcher kind 0, which previews a SpeedItem,
                // while the button click below selects it instead.
                val viewHolder = BindingViewHolder(parent, R.layout.item_conversation_speed, callback = CallbackDispatcher(fragment, 0))
                val binding = viewHolder.binding as ItemConversationSpeedBinding
                binding.button.setOnClickListener(SpeedItemClickListener(fragment, binding))
                viewHolder
            }

            1 -> {
                val fragment = captured as ClassroomClassListFragment
                val clickedItem = p1 as ClassListItem
                // Only header rows reach the view model; clicks on any other ClassListItem are
                // ignored.
                if (clickedItem is ClassListItem.Header) {
                    fragment.viewModel.onItemClicked(clickedItem)
                }
                Unit
            }

            2 -> {
                val fragment = captured as SettingsFragment
                val parent = p1 as ViewGroup
                val viewHolder = BindingViewHolder(parent, 2131558465)
                // If the binding is not an ItemSettingBinding, no click handler is set;
                // SettingsDispatcher also receives the holder itself.
                val binding = viewHolder.binding as? ItemSettingBinding
                binding?.setOnItemClick(SettingsDispatcher(1, fragment, viewHolder))
                viewHolder
            }

            3 -> {
                val fragment = captured as DragAndDropFragment
                // Only the second argument, the dragged option id, is read; a null id starts no
                // drag.
                val optionId = p2 as Int?
                if (optionId != null) {
                    fragment.viewModel.onDragAndDropEvent(DragAndDropEvent.StartDrag(optionId))
                }
                Unit
            }

            4 -> {
                val onContinue = captured as () -> Unit
                val bundle = p2 as Bundle
                bundle.getBoolean("TERMS_AND_CONDITIONS_CONTINUE")
                // The captured no-argument callback runs once for each call that delivers a Bundle
                // here.
                onContinue.invoke()
                Unit
            }

            else -> {
                val onInfoSelected = captured as (InfoType) -> Unit
                val bundle = p2 as Bundle
                // The typed getParcelable overload exists from API 33 on
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("INFO", InfoType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("INFO") as? InfoType
                }
                (parcelable as InfoType?)?.let { onInfoSelected.invoke(it) }
                Unit
            }
        }
    }
}
