/*
 * Packs several unrelated two-argument callbacks into one function class. Each branch casts the
 * captured object and both arguments to the types it expects, so a mismatched kind or argument
 * ends in a ClassCastException. Some branches perform an action and return Unit. The others build
 * a BindingViewHolder inside the given parent ViewGroup and return it. FunctionDispatcher kind 0
 * installs kind 0 of this class as the callback of each conversation speed row, so a SpeedItem
 * reaching it is previewed through the fragment's view model.
 */
package conversation.speed

import adapter.BindingViewHolder
import android.view.ViewGroup
import android.widget.EditText
import callbacks.ItemCallbackDispatcher
import app.choice.SelectionChangedListener
import com.belriria.student.R
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_speed.ConversationSpeedFragment
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import databinding.AnswerItemBinding
import databinding.ItemPracticeLessonBinding
import search.emptystate.ViewTypeFactory
import listeners.ClickDispatcher
import messages.InfoMessage
import zalrovo.WordPuzzleHelper

// kind selects which of the shared two-argument callbacks this instance performs
class CallbackDispatcher(private val captured: Any, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val fragment = captured as ConversationSpeedFragment
                val speedItem = p1 as SpeedItem
                fragment.viewModel.previewSpeed(speedItem)
                Unit
            }

            1 -> {
                val fragment = captured as LessonItemContainerFragment
                val viewModelHolder = fragment.viewModelHolder
                // Both texts come from string resources and become the title and body of the info
                // message shown through the view model holder.
                val title = fragment.getString(2132018027)
                val message = fragment.getString(2132017828)
                viewModelHolder.showMessage(InfoMessage(title, message))
                Unit
            }

            2 -> {
                val fragment = captured as PracticeLessonsFragment
                val parent = p1 as ViewGroup
                val viewType = p2 as Int
                // The layout is looked up from the view type rather than fixed, unlike the other
                // holder branches here.
                val viewHolder = BindingViewHolder(parent, ViewTypeFactory.layoutFor(viewType), callback = ItemCallbackDispatcher(fragment, 1))
                // Safe cast: a holder whose binding is not an ItemPracticeLessonBinding is
                // returned without the extra click listener on the included layout.
                val binding = viewHolder.binding as? ItemPracticeLessonBinding
                binding?.includedLayout?.root?.setOnClickListener(ClickDispatcher(fragment, 1))
                viewHolder
            }

            3 -> {
                val fragment = captured as LanguageChooserFragment
                val parent = p1 as ViewGroup
                val viewType = p2 as Int
                // View type 1 gets the first layout and every other value gets the second; for
                // example, 0 and 2 both get the second.
                BindingViewHolder(parent, if (viewType == 1) 2131558632 else 2131558638, callback = ItemCallbackDispatcher(fragment, 2))
            }

            else -> {
                val editText = captured as EditText
                val parent = p1 as ViewGroup
                val viewHolder = BindingViewHolder(parent, R.layout.answer_item, callback = SelectionChangedListener(editText, 5))
                WordPuzzleHelper.setup(viewHolder.binding as AnswerItemBinding, 32, 42)
                viewHolder
            }
        }
    }
}
