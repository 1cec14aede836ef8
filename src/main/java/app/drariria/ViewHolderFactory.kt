/*
 * Another kind-indexed two-argument callback, with seven branches: kinds 0 to 5 and a fallback.
 * They cover row factories, a label binder, scroll and selection handlers, and a fragment-result
 * handler. Several branches pass out ItemCallbacks or ListCallbacks instances, so the kind numbers
 * used here must line up with those classes' branches. Arguments are cast to fixed types, and a
 * mismatch throws ClassCastException.
 */
package app.drariria

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.choice.ChoiceBundleHelper
import app.zalrovo.ViewModelCallbacks
import com.belriria.student.feature.choice_dialog.Choice
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.learning.exercise.match_the_pairs.MatchThePairsFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.DrariRiaFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixItem
import com.belriria.student.feature.dashboard.settings.consent_settings.ConsentModeSettingsFragment
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment
import app.ui.binding.SoltaTixBinding
import items.ConsentModeItemFactory
import viewholder.BoundMVVMViewHolder
import textstyle.ConversationGuideLabelBinder
import elviren.AnswerItem

/**
 * Shared two-argument callback; [kind] selects which screen's behaviour runs on [target].
 */
class ViewHolderFactory(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as DrariRiaFragment
                val parent = first as ViewGroup
                second as Int
                // Rows bind through ItemCallbacks kind 0, which attaches the view model only to
                // DrariRiaItemBinding rows. Clicks go to ListCallbacks kind 0.
                return BoundMVVMViewHolder(
                    parent,
                    2131558642,
                    bind = ItemCallbacks(fragment, 0),
                    onItemClick = ListCallbacks(fragment, 0)
                )
            }

            1 -> {
                val fragment: Fragment = target as SoltaTixFragment
                val binding = first as ViewDataBinding
                val item = second as SoltaTixItem
                // A binding of any other type throws here, unlike ItemCallbacks kind 0, which
                // skips mismatched bindings.
                val label = (binding as SoltaTixBinding).label
                // item.id is used as a string resource id, so it must name an existing string
                // resource.
                val text = fragment.getString(item.id)
                val context = fragment.requireContext()
                // ItemCallbacks kind 1 is handed over here. When called with a builder and a
                // URLSpan, it overlays a UrlSpanStyle on that span's range.
                ConversationGuideLabelBinder.bind(label, text, context, ItemCallbacks(fragment, 1))
                return Unit
            }

            2 -> {
                val fragment = target as ConsentModeSettingsFragment
                val parent = first as ViewGroup
                val viewType = second as Int
                // The layout is chosen per view type and every row binds through ListCallbacks
                // kind 4. No click handler is set.
                return BoundMVVMViewHolder(
                    parent,
                    ConsentModeItemFactory.layoutFor(viewType),
                    bind = ListCallbacks(fragment, 4)
                )
            }

            3 -> {
                val fragment = target as LearnFragment
                first as RecyclerView
                // Scroll states: 0 = idle, 1 = dragging
                when (second as Int) {
                    0 -> fragment.viewModel.onScrollIdle()
                    1 -> fragment.viewModel.onScrollDragging()
                }
                return Unit
            }

            4 -> {
                val fragment = target as MatchThePairsFragment
                val id = first as Long
                // The position may be null and is ignored, since selection goes by item id.
                second as Int?
                fragment.viewModel.onItemSelected(id)
                return Unit
            }

            5 -> {
                val callbacks = target as ViewModelCallbacks
                val answer = first as AnswerItem
                second as Int
                // Selects by the answer's id rather than by its list position.
                callbacks.selectAnswer(answer.id)
                return Unit
            }

            else -> {
                val fragment = target as WelcomeFragment
                // The request key is only type-checked, so every result reaching this branch is
                // read as a choice result.
                first as String
                val bundle = second as Bundle
                // On API 33 and above the lookup goes through ChoiceBundleHelper. Older versions
                // read the "CHOICE" key directly, and the safe cast yields null when the value is
                // missing or not a Choice.
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                    ChoiceBundleHelper.getChoice(bundle) as Parcelable?
                } else {
                    bundle.getParcelable<Parcelable>("CHOICE") as? Choice
                }
                // A null choice, such as one from a bundle without a Choice, is dropped rather
                // than forwarded to the view model.
                val choice = parcelable as Choice?
                if (choice != null) {
                    fragment.viewModel.onChoiceSelected(choice)
                }
                return Unit
            }
        }
    }
}
