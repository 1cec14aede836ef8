/*
 * Lets one class act as several one-argument lambdas. The constructor fixes kind, target and arg,
 * and invoke casts its argument p and those fields to the types the kind expects, so a mismatch
 * throws ClassCastException. Kinds 1, 2 and 4, and every other value, start tasks on a ClientScope
 * and return Unit. Kinds 0 and 3 return the delegated call's result.
 */
package app.dispatch

import app.navigation.StoreViewModel
import app.navigation.BuyProductTask
import app.assignments.AssignmentsViewModelImpl
import app.assignments.SubscribeAssignmentsTask
import base.BaseViewModel.ClientScope
import login.BaseViewModel
import login.ObserveLoginTask
import login.GoogleLoginTask
import database.SqlDatabase
import observable.Flow
import subscription.SubscriptionViewModel
import subscription.SubscribeTask
import android.app.Activity
import android.content.ContentValues

/**
 * Function that runs one of several small actions, selected by [kind], using [target] and [arg].
 */
class SwitchFunction(val kind: Int, val target: Any?, val arg: Any?) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> HandlerContext.cancelPending(target as HandlerContext, arg as SwitchRunnable)
        1 -> {
            (p as ClientScope).launchTracked("onBuyProductClicked",
                BuyProductTask(target as StoreViewModel, arg as Activity, null))
            Unit
        }
        2 -> {
            (p as ClientScope).launchTracked("subscribeToAssignments",
                SubscribeAssignmentsTask(target as AssignmentsViewModelImpl, arg as Flow, null))
            Unit
        }
        // p is the database, and the update gets target as its values and arg as its array.
        3 -> (p as SqlDatabase).update(target as ContentValues, arg as Array<Any?>)
        4 -> (p as ClientScope).let {
            // Both tasks receive the same view model, and ObserveLoginTask is launched plainly
            // before the tracked GoogleLoginTask.
            scope -> scope.launch(ObserveLoginTask((target as BaseViewModel), null))
            scope.launchTracked("onGoogleLoginStarted", GoogleLoginTask((target as BaseViewModel), arg as Activity, null))
            Unit
        }
        else -> {
            (p as ClientScope).launchTracked("onSubscribeClicked",
                SubscribeTask(target as SubscriptionViewModel, arg as Activity, null))
            Unit
        }
    }
}
