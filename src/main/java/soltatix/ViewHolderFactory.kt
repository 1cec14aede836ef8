/*
 * One function object serves several screens: the caseIndex fixed at construction picks the
 * expected owner type and what invoke does with its two arguments. Six of the nine branches build
 * a BindingViewHolder with p1 as the parent ViewGroup, choosing the layout and callbacks. Cases 2,
 * 3 and 4 instead forward an event to the owner and return Unit. Each branch casts owner to its
 * own type, so pairing an index with the wrong owner throws ClassCastException on the first
 * invoke.
 */
package soltatix

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import app.compat.ParcelableCompat
import app.expressions.ExpressionListModel
import app.drariria.ItemBindCallbacks
import app.drariria.ItemCallbacks
import app.drariria.ShopItemCallbacks
import app.login.LoginCallbacks
import app.navigation.ClickDispatcher
import app.practice.PracticeExpressionModel
import app.recycler.BindingViewHolder
import app.uimode.ConsentModeItemFactory
import app.zalrovo.ViewModelCallbacks
import app.zalrovo.WordPuzzleBinder
import com.belriria.student.R
import com.belriria.student.databinding.AnswerItemBinding
import com.belriria.student.databinding.ShopItemBadgeBinding
import com.belriria.student.databinding.ShopItemButtonBinding
import com.belriria.student.databinding.ShopItemPriceBinding
import com.belriria.student.databinding.ThirdPartyLoginBinding
import com.belriria.student.feature.billing.shop.ShopFragment
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotFragment
import com.belriria.student.feature.dashboard.learning.chatbot.language_correction.LanguageCorrectionResult
import com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide.SoltaTixFragment
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.settings.ui_mode_switcher.UiModeSwitcherFragment
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment

class ViewHolderFactory(
    private val owner: Any,
    private val caseIndex: Int
) : (Any, Any) -> Any {

    /**
     * Any caseIndex outside 0 to 7, negatives included, falls to the last branch. That branch
     * builds its holder through the constructor rather than create, and it attaches the login
     * listener only when the binding is a ThirdPartyLoginBinding with a non-null styledBinding.
     */
    override fun invoke(p1: Any, p2: Any): Any = when (caseIndex) {

        0 -> (owner as SoltaTixFragment)
            .let { fragment ->
                BindingViewHolder.create(
                    parent = p1 as ViewGroup,
                    layoutResId = 2131558599,
                    onBind = ItemBindCallbacks(fragment, 1)
                )
            }

        1 -> (owner as ShopFragment).let { f ->
            val layoutResId = when (p2 as Int) {
                0 -> 2131558644
                1 -> 2131558645
                2 -> 2131558643
                3 -> 2131558646
                else -> throw IllegalStateException("Invalid shop item type")
            }
            // The holder gets the item click. The binding's concrete class then decides any extra
            // wiring: a button binding gets its own ClickDispatcher, price and badge bindings
            // receive the fragment's view model, and any other binding gets nothing more.
            val b = BindingViewHolder.create(
                parent = p1 as ViewGroup,
                layoutResId = layoutResId,
                onClick = ShopItemCallbacks(f, 1)
            )

            (b.binding as? ShopItemButtonBinding)?.button?.setOnClickListener(
                ClickDispatcher(0, f, b)
            )

            (b.binding as? ShopItemPriceBinding)?.let { binding ->
                binding.vm = f.viewModel
            }
            (b.binding as? ShopItemBadgeBinding)?.let { binding ->
                binding.vm = f.viewModel
            }

            b
        }

        // Click forwarding only: p1 is the clicked model, and the result is Unit, not a view
        // holder.
        2 -> {
            (owner as ExpressionListFragment).viewModel.onItemClicked(p1 as ExpressionListModel)
            Unit
        }
        3 -> {
            (owner as PracticeExpressionsFragment).viewModel.onExpressionClicked(p1 as PracticeExpressionModel)
            Unit
        }
        4 -> {
            val bundle = p2 as Bundle
            // From API 33 the read goes through ParcelableCompat. Older versions use the untyped
            // getParcelable with a safe cast, so a value of another type becomes null.
            val result = if (Build.VERSION.SDK_INT >= 33) {
                ParcelableCompat.getLanguageCorrection(bundle)
            } else {
                bundle.getParcelable<Parcelable>("LANGUAGE_CORRECTION") as? LanguageCorrectionResult
            }

            // A missing or unreadable correction skips the listener, and the branch still returns
            // Unit.
            if (result != null) {
                (owner as ChatbotFragment.LanguageCorrectionListener).invoke(result)
            }
            Unit
        }

        5 -> (owner as UiModeSwitcherFragment)
            .let { fragment ->
                BindingViewHolder.create(
                    parent = p1 as ViewGroup,
                    layoutResId = ConsentModeItemFactory.layoutFor(p2 as Int),
                    onClick = ItemCallbacks(fragment, 4)
                )
            }

        // Here owner is any one-argument function, not a fragment, and it is handed to
        // ItemCallbacks as the click target.
        6 ->
            (owner as Function1<*, *>)
            .let { function ->
                BindingViewHolder.create(
                    parent = p1 as ViewGroup,
                    layoutResId = when (p2 as Int) {
                        // View types 1 and 2 get their own layouts, and any other value, such as 0
                        // or 3, falls back to the default layout instead of throwing.
                        1 -> 2131558632
                        2 -> 2131558633
                        else -> 2131558638
                    },
                    onClick = ItemCallbacks(function, 7)
                )
            }

        // The binding is later cast without a check, so answer_item must inflate an
        // AnswerItemBinding, which WordPuzzleBinder then configures with fixed arguments.
        7 -> (owner as ViewModelCallbacks).let { callbacks ->
            val holder = BindingViewHolder.create(
                parent = p1 as ViewGroup,
                layoutResId = R.layout.answer_item,
                onClick = ItemCallbacks(callbacks, 8)
            )

            (holder.binding as AnswerItemBinding).let { binding ->
                WordPuzzleBinder.bind(binding, 26, 36)
            }

            holder
        }

        else -> (owner as ThirdPartyLoginFragment)
            .let { fragment ->
                BindingViewHolder(
                    p1 as ViewGroup,
                    R.layout.third_party_login
                ).also { holder ->
                    when (val binding = holder.binding) {
                        is ThirdPartyLoginBinding ->
                            binding.styledBinding?.setListener(LoginCallbacks(3, fragment, holder))

                        else -> { /* Do nothing */
                        }
                    }
                }
            }
    }
}
