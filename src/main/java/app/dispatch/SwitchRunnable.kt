/*
 * Lets one Runnable class stand in for many small callbacks. Kind, fixed at construction, picks a
 * branch that casts target and arg to the types it needs and hands them to the matching call, so a
 * wrong pairing throws ClassCastException when run. Kind 3 carries its own logic, turning the
 * active connection into a numeric code for the receiver's owner. Every kind above 11, and any
 * negative one, reaches the AFj1sSDK branch.
 */
package app.dispatch

import work.WorkScheduler
import work.WorkItem
import app.scheduling.WorkTimeoutTracker
import app.util.Platform
import app.util.DisplayInfoCallback
import app.util.NetworkTypeMonitor
import state.StateStore
import state.StateObserver
import model.StateUpdate
import credentials.CredentialResult
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.ViewGroup
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import com.appsflyer.internal.AFj1sSDK
import java.util.UUID
import concurrent.SuspendedContinuation
import tasks.TaskContinuation
import tasks.TaskDispatcher
import operations.WorkCancellation

/**
 * Runs one of several small actions, selected by [kind], on [target] with [arg].
 */
class SwitchRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Resumes the continuation without dispatching again, passing arg as the
            // HandlerContext and Unit as the value.
            0 -> (target as SuspendedContinuation).resumeUndispatched(arg as HandlerContext, Unit)
            1 -> WorkTimeoutTracker.startWork(target as WorkTimeoutTracker, arg as WorkItem)
            2 -> (target as TaskContinuation).resumeOn(arg as TaskDispatcher, Unit)
            3 -> {
                val receiver = target as NetworkTypeMonitor.Receiver
                val context = arg as Context
                val owner = receiver.owner
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                // 0 stays when there is no manager or the lookup is not permitted.
                val networkType = kotlin.run detect@{
                    if (connectivityManager == null) return@detect 0
                    val active = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@detect 0
                    }
                    // A missing or disconnected active network is coded 1, which is distinct from
                    // the 0 used when the state cannot be read.
                    if (active == null || !active.isConnected) return@detect 1
                    when (active.type) {
                        // Types 0, 4 and 5 are classified further by subtype. For example, subtype
                        // 13 yields 5 and subtype 18 yields 2, while unlisted subtypes yield 6.
                        0, 4, 5 -> when (active.subtype) {
                            1, 2 -> 3
                            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                            13 -> 5
                            18 -> 2
                            // Subtype 20 maps to 9 only from SDK 29 onward; before that it gives
                            // 0.
                            20 -> if (Platform.SDK_INT >= 29) 9 else 0
                            else -> 6
                        }
                        1 -> 2
                        6 -> 5
                        9 -> 7
                        else -> 8
                    }
                }
                // On SDK 31 and later, a result of 5 is not reported here directly. Instead, a
                // DisplayInfoCallback built on the owner is registered with the owner's executor
                // and unregistered right after. Only a RuntimeException from that step makes this
                // branch report 5 itself.
                if (Platform.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = DisplayInfoCallback(owner)
                        telephonyManager.registerTelephonyCallback(NetworkTypeMonitor.executorOf(owner), callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        owner.updateNetworkType(5)
                    }
                } else {
                    owner.updateNetworkType(networkType)
                }
            }
            // The scheduler is given the id in its string form.
            4 -> WorkCancellation.cancelWorkById(target as WorkScheduler, (arg as UUID).toString())
            5 -> (target as StateStore).putFlag(arg as String, false)
            6 -> (target as StateObserver).onUpdate(arg as StateUpdate)
            7 -> (target as androidx.media3.exoplayer.drm.b_2.a_2).let { m -> (arg as androidx.media3.exoplayer.drm.b_2).U(m.a, m.b) }
            // A null callback from the controller becomes an UninitializedPropertyAccessException
            // instead of a null dereference.
            8 -> (CredentialProviderCreatePasswordController.i(target as CredentialProviderCreatePasswordController)
                ?: throw UninitializedPropertyAccessException("callback")).onResult(arg as CredentialResult)
            9 -> ((target as CredentialProviderGetSignInIntentController).l().a(arg as GetCredentialException))
            10 -> {
                val container = arg as ViewGroup
                (target as androidx.fragment.app.b_2.g_2).o().forEach { m ->
                    val operation = m.a()
                    // Entries whose h() has no view are skipped, and the others apply their state
                    // with arg as the container.
                    operation.h().view?.let { v -> operation.g().applyState(v, container) }
                }
            }
            11 -> (target as androidx.lifecycle.h_2).c(arg as Runnable)
            else -> AFj1sSDK.f(target as AFj1sSDK, arg as Runnable)
        }
    }
}
