/*
 * Routes one two-argument callback shape to nine screen-specific behaviours chosen by kind: kinds
 * 0 through 7, plus a fallback for every other value. This lets one class act as a row binder,
 * view holder factory, span styler or click handler. Each branch casts target and both arguments
 * to the types its screen expects, so a mismatch throws ClassCastException. Branches that build
 * rows return a BoundMVVMViewHolder and the rest return Unit. Kind numbers must match those chosen
 * by callers such as ViewHolderFactory.
 */
package app.drariria

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.assignments.FillTheGapAction
import app.classroom.menu.MenuCallbacks
import app.ui.binding.ChatbotHelpBinding
import app.ui.binding.DrariRiaItemBinding
import app.zalrovo.ViewModelCallbacks
import app.chatbot.ChatbotBindingHandler
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.FillTheGapFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import items.ItemModel
import items.ListItem
import onboarding.OnboardingCtaModel
import viewholder.BoundMVVMViewHolder
import search.emptystate.ViewTypeFactory
import textstyle.UrlSpanStyle
import elviren.AnswerItem

/**
 * Shared two-argument callback; [kind] selects which screen's behaviour runs on [target].
 */
class ItemCallbacks(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Returns a new view holder for kinds 2, 3, 5 and 6 and Unit otherwise, so callers must read
     * the result according to the kind the instance was built with.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as DrariRiaFragment
                val binding = first as ViewDataBinding
                // The item model is only type-checked. Binding uses the fragment's view model, not
                // the item.
                second as ItemModel
                // Bindings of any other type are skipped silently, so only DrariRiaItemBinding
                // rows get the view model bound.
                val itemBinding = binding as? DrariRiaItemBinding
                if (itemBinding != null) {
                    bindDrariRiaItem(fragment.viewModel, itemBinding)
                }
                return Unit
            }

            1 -> {
                val fragment: Fragment = target as SoltaTixFragment
                val builder = first as SpannableStringBuilder
                val span = second as URLSpan
                // Reuses the URLSpan's own range so the added UrlSpanStyle covers exactly the
                // linked text. No span is removed, so the original URLSpan stays in place
                // alongside it.
                val spanStart = builder.getSpanStart(span)
                val spanEnd = builder.getSpanEnd(span)
                val context = fragment.requireContext()
                builder.setSpan(UrlSpanStyle(null, context, 2131099866, 2131296263, true), spanStart, spanEnd, 0)
                return Unit
            }

            2 -> {
                val fragment = target as SearchLessonsFragment
                val parent = first as ViewGroup
                val viewType = second as Int
                // The layout comes from the view type, so one holder factory serves every row kind
                // of this list. Clicks are routed to MenuCallbacks kind 1.
                return BoundMVVMViewHolder(
                    parent,
                    ViewTypeFactory.layoutFor(viewType),
                    onItemClick = MenuCallbacks(fragment, 1)
                )
            }

            3 -> {
                val fragment = target as ChatbotFragment
                val parent = first as ViewGroup
                val viewType = second as Int
                // Only view types 0 and 1 are valid here. For example, a view type of 2 throws
                // IllegalArgumentException before any holder is created.
                val layoutId = when (viewType) {
                    0 -> 2131558586
                    1 -> 2131558585
                    else -> throw IllegalArgumentException("Invalid itemViewType for help item!")
                }
                val holder = BoundMVVMViewHolder(parent, layoutId, bind = ChatbotBindingHandler(fragment, 0))
                // The view model is attached here at creation, and only when the inflated binding
                // is a ChatbotHelpBinding.
                val helpBinding = holder.binding as? ChatbotHelpBinding
                if (helpBinding != null) {
                    helpBinding.setViewModel(fragment.viewModel)
                }
                return holder
            }

            4 -> {
                val fragment = target as UiModeSwitcherFragment
                val item = first as ListItem
                // The position is type-checked but unused, so the selection depends only on the
                // list item.
                second as Int
                fragment.viewModel.onUiModeSelected(item)
                return Unit
            }

            5 -> {
                val fragment = target as DebugLessonsFragment
                val parent = first as ViewGroup
                second as Int
                // Clicks on these rows are handled by ListCallbacks kind 6.
                return BoundMVVMViewHolder(parent, 2131558601, onItemClick = ListCallbacks(fragment, 6))
            }

            6 -> {
                val fragment = target as FillTheGapFragment
                val parent = first as ViewGroup
                second as Int
                return BoundMVVMViewHolder(parent, 2131558440, onItemClick = FillTheGapAction(fragment, 5))
            }

            7 -> {
                // Because parameter types are erased, this cast checks only that target is some
                // one-argument function. A function expecting a different type fails when called,
                // not here.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?) -> Any?
                val item = first as OnboardingCtaModel
                second as Int
                callback(item)
                return Unit
            }

            else -> {
                // Any kind other than 0 through 7 lands here, such as 8 or -1. The answer is
                // chosen by list position and the AnswerItem is only type-checked, whereas
                // ViewHolderFactory kind 5 selects by id instead.
                val callbacks = target as ViewModelCallbacks
                first as AnswerItem
                val position = second as Int
                callbacks.selectAnswerAt(position)
                return Unit
            }
        }
    }
}
