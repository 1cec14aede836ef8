/*
 * Lets one function class stand in for many single-argument callbacks. The ordinal picks the
 * branch, and the receiver is cast to the class that branch needs, so a mismatched pair throws
 * ClassCastException. Most branches configure a RequestHandler.Builder for a view model, naming a
 * retry and sometimes a group or a failure handler. The others forward to a method of the
 * receiver, turn a menu item into an id, or react to an InfoType in a fragment.
 */
package app.choice

import Ld.a_2
import Nd.E_2
import Q1.L_2
import Q1.N_2
import T1.i_2
import android.view.MenuItem
import app.chatbot.TooltipFailureHandler
import app.chatbot.TooltipShownRetry
import app.classroom.RefreshUserRetry
import veldabex.FillTheGapModelImpl
import app.gap.GapItem
import app.learn.CurrentLevelInfoRetry
import app.login.NeptunLoginFailureHandler
import app.login.NeptunLoginStartedRetry
import app.login.NeptunLoginViewModel
import app.viewmodel.RequestHandler
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.choice_dialog.ChoiceViewModelImpl
import com.belriria.student.feature.classroom.class_list.ClassroomClassListViewModelImpl
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.language_chooser.LanguageChooserViewModelImpl
import com.belriria.student.feature.dashboard.language_chooser.NextButtonClickRetry
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment
import com.belriria.student.feature.onboarding.welcome.WelcomeFragment

// Runs one of several callbacks, chosen by ordinal, on the given value.
class ObserverDispatcher(
    val receiver: Any,
    val ordinal: Int,
) : Function1<Any?, Any?> {
    /**
     * Every builder or InfoType branch returns Unit. Branches 2, 6 and 8 return whatever the
     * forwarded call returns, and branch 3 returns an id.
     */
    override fun invoke(value: Any?): Any? = when (ordinal) {
        // The retry re-runs PauseTimerCoroutine.pauseTimer, which registers this same ordinal
        // again, so every retried attempt carries the same retry.
        0 -> {
            val viewModel = receiver as ChoiceViewModelImpl
            (value as RequestHandler.Builder).retry("pauseTimer", PauseTimerCoroutine.retryPauseTimer(viewModel))
            Unit
        }
        1 -> {
            val viewModel = receiver as ClassroomClassListViewModelImpl
            (value as RequestHandler.Builder).retry("refreshUser", RefreshUserRetry(viewModel, null))
            Unit
        }
        2 -> E_2.b(receiver as E_2, value as a_2)
        3 -> {
            val activity = receiver as DashboardActivity
            val item = value as MenuItem
            // If the looked-up value is null or not an N_2, the menu item's own id is returned
            // instead of the result of I().
            val destination = activity.navController.k().B(item.itemId)
            val graph = destination as? N_2
            graph?.I() ?: item.itemId
        }
        4 -> {
            val viewModel = receiver as LanguageChooserViewModelImpl
            (value as RequestHandler.Builder).retry("onNextButtonClicked", NextButtonClickRetry(viewModel, null))
            Unit
        }
        5 -> {
            val viewModel = receiver as LearnViewModelImpl
            val builder = value as RequestHandler.Builder
            // The group is set on the builder before the retry is added.
            builder.group("learnFragmentGroup")
            builder.retry("getCurrentLevelInfo", CurrentLevelInfoRetry(viewModel, null))
            Unit
        }
        6 -> i_2.a(receiver as i_2, value as L_2)
        7 -> {
            val viewModel = receiver as ChatbotViewModelImpl
            val builder = value as RequestHandler.Builder
            builder.onFailure(TooltipFailureHandler(3, null))
            builder.retry("updateAiChatbotTooltipShown", TooltipShownRetry(null, viewModel))
            Unit
        }
        8 -> FillTheGapModelImpl.selectActiveGap(receiver as FillTheGapModelImpl, value as GapItem)
        9 -> {
            val viewModel = receiver as NeptunLoginViewModel
            val builder = value as RequestHandler.Builder
            builder.onFailure(NeptunLoginFailureHandler(viewModel, null))
            builder.retry("onNeptunLoginStarted", NeptunLoginStartedRetry(viewModel, null))
            Unit
        }
        10 -> {
            val fragment = receiver as OnboardingSalesFragment
            val type = value as InfoType
            // Any other InfoType is ignored, as in the last branch.
            if (type is InfoType.RestorePurchaseSuccess) {
                fragment.viewModel.onRestorePurchaseSuccess()
            }
            Unit
        }
        else -> {
            val fragment = receiver as WelcomeFragment
            val type = value as InfoType
            if (type is InfoType.WelcomeDktParent) {
                fragment.welcomeViewModel.onDktParentInfoClosed()
            }
            Unit
        }
    }
}
