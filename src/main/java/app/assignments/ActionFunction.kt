/*
 * Turns a pair of a target object and a numeric kind into one callable, so that many small
 * callbacks can share one class. invoke switches on kind and casts target and its argument to what
 * that branch needs. Some branches launch a named job on a ClientScope for a view model, one plays
 * a pop-in animation on a view, and others call through to a wrapped callable or notify a view
 * model. Branches that only have side effects fall through and return Unit; the others return
 * their own result.
 */
package app.assignments

import I2.I_2
import Q1.y_2
import S1.f_2
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import app.animation.ViewAnimators
import app.chatbot.TutorialFinishedLauncher
import app.dashboard.DashboardAction
import app.dashboard.DashboardViewModelImpl
import app.practice.ui.GetExpressionStatisticsJob
import app.practice.ui.PracticeExpressionsViewModel
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import com.belriria.student.feature.dashboard.learn.LearnViewModelImpl
import com.belriria.student.feature.dashboard.learn.LoadLevelContentItemsJob
import com.belriria.student.feature.dashboard.learning.chatbot.ChatbotViewModelImpl
import expressionlist.ExpressionListViewModelImpl
import expressionlist.GetExpressionsJob
import k2.b_2
import login.BaseViewModel
import login.RegisterDeviceJob
import pending.PendingAction
import raltevan.GetContentItemsJob
import raltevan.PracticeLessonsViewModel
import base.BaseViewModel.ClientScope

class ActionFunction(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Fixes kind at 9, so invoke always takes the animation branch and expects an
     * AnimatorListenerAdapter as its argument.
     */
    constructor(view: View, animators: ViewAnimators) : this(view, 9)

    override fun invoke(p1: Any?): Any? {
        // Each branch casts with as, so a target or argument of the wrong type throws
        // ClassCastException only when invoke runs. A kind with no branch, such as 13, falls to
        // else and treats target as a PendingAction.
        when (kind) {
            10 ->
                return (target as I_2).call()
            4 ->
                return !b_2.a((target as Bundle), (p1 as String))
            // The job branches (1, 2, 3, 7, 8 and 12) take the ClientScope as the argument, build
            // a job around target with a null second argument, and launch it under a fixed name.
            2 ->
                (p1 as ClientScope).launch(
                    "getExpressionStatistics",
                    GetExpressionStatisticsJob((target as PracticeExpressionsViewModel), null)
                )
            7 ->
                (p1 as ClientScope).run {
                    // The group is set on the same scope before launch, so it is already in place
                    // when the job is launched.
                    setGroup("learnFragmentGroup")
                    launch(
                        "loadLevelContentItems",
                        LoadLevelContentItemsJob((target as LearnViewModelImpl), null)
                    )
                }
            8 ->
                (p1 as ClientScope).launch(
                    "updateChatbotTutorialFinished",
                    TutorialFinishedLauncher(
                        null,
                        (target as ChatbotViewModelImpl)
                    )
                )
            // Three animators run together, each from 0 to 1. The alpha and scale animators get
            // the overshoot interpolator, while the first keeps its own.
            9 -> {
                val view = target as View
                val listener = (p1 as AnimatorListenerAdapter)
                val context = view.getContext()
                val animatorSet = AnimatorSet()
                val interpolator = OvershootInterpolator()
                val animator = ViewAnimators.createAnimator(view, 0f, 1f)
                val ofAlpha = ViewAnimators.createAlphaAnimator(view, 0f, 1f)
                ofAlpha.setInterpolator(interpolator)
                val ofPropertyValuesHolder = ViewAnimators.createScaleAnimator(view, 0f, 1f)
                ofPropertyValuesHolder.setInterpolator(interpolator)
                animatorSet.playTogether(animator, ofAlpha, ofPropertyValuesHolder)
                // The listener is attached before start(), so it also receives the start callback.
                animatorSet.addListener(listener)
                // A duration set on an AnimatorSet overrides its children's durations, so all
                // three animators run for the length read from the integer resource.
                animatorSet.setDuration(context.getResources().getInteger(2131427411).toLong())
                animatorSet.start()
            }
            6 -> {
                val navigator = target as androidx.navigation.fragment.a_2
                val navigatorState = (p1 as y_2)
                return f_2(navigator, navigatorState)
            }
            12 ->
                (p1 as ClientScope).launch("registerDevice", RegisterDeviceJob((target as BaseViewModel), null))
            1 ->
                (p1 as ClientScope).launch(
                    "getExpressions",
                    GetExpressionsJob((target as ExpressionListViewModelImpl), null)
                )
            3 ->
                (p1 as ClientScope).launch(
                    "getContentItems",
                    GetContentItemsJob((target as PracticeLessonsViewModel), null)
                )
            // The argument is ignored; the event is sent to the view model's actionEvents.
            5 ->
                (target as DashboardViewModelImpl).actionEvents.f(DashboardAction.ProviderEventReceived)
            // Returns whatever the wrapped Function0 returns, with no change.
            11 -> return (target as Function0<*>).invoke()
            // The argument is ignored; the fragment's view model is told that the last item was
            // reached.
            0 ->
                (target as AssignmentsFragment).run {
                    viewModel.markLastItemReached()
                }
            else -> {
                val action = target as PendingAction
                return action.invoke()
            }
        }
        // Reached only by branches that have no return of their own.
        return Unit
    }
}
