/*
 * Packs a deferred call into one Runnable: an integer tag picks the branch, and two untyped slots
 * carry the receiver and the argument. Each branch casts first and second to the types it expects
 * and passes them to a single call. A caller must therefore pair kind with matching objects, or
 * run fails with ClassCastException. Kinds 0 to 14 have their own branch, and every other value
 * runs first as a Runnable and then releases second.
 */
package app.ui

import android.graphics.Typeface
import android.media.metrics.PlaybackMetrics
import android.util.Pair
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.fragment.app.K_2
import androidx.media3.exoplayer.source.k_2
import com.appsflyer.internal.AFj1sSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import concurrent.Releasable
import credentials.ListenerResult
import credentials.ResultListener
import events.EventTracker
import metrics.PlaybackMetricsReporter
import player.AudioEvent
import player.SourceList
import video.FrameDimensions
import work.WorkQueue

/**
 * Runs one of several deferred actions, selected by [kind], on [first] and [second].
 */
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val typeface = second as Typeface
                val callback = first as LessonSharedViewModelImpl.TypefaceCallback
                callback.onTypefaceReady(typeface)
            }
            1 -> {
                val queue = first as WorkQueue
                val entry = second as WorkQueue.Entry
                WorkQueue.dispatch(queue, entry)
            }
            2 -> {
                // The argument here is a Pair whose first element is cast to Int and whose second
                // is cast to k_2.b_2, so a null or wrongly typed first element fails at the cast.
                val pair = second as Pair<*, *>
                val listener = first as SourceList.ForwardingListener
                // The listener is an inner class, and its enclosing SourceList is reached through
                // this$0 rather than through a field of its own.
                val sourceList = listener.`this$0`
                SourceList.eventDispatcher(sourceList).onPeriodEvent(pair.first as Int, pair.second as k_2.b_2)
            }
            3 -> {
                val playbackMetrics = second as PlaybackMetrics
                val reporter = first as PlaybackMetricsReporter
                PlaybackMetricsReporter.report(reporter, playbackMetrics)
            }
            4 -> {
                val audioEvent = second as AudioEvent
                val dispatcher = first as androidx.media3.exoplayer.audio.b_2.a_2
                androidx.media3.exoplayer.audio.b_2.a_2.d(dispatcher, audioEvent)
            }
            5 -> {
                val drmTarget = second as androidx.media3.exoplayer.drm.b_2
                val request = first as androidx.media3.exoplayer.drm.b_2.a_2
                val value = request.a
                drmTarget.a0(value, request.b)
            }
            6 -> {
                val queriedEvent = first as String
                val buttonText = second as String
                // A fresh empty FloatArray is always passed as the third argument.
                EventTracker.trackEvent(queriedEvent, buttonText, FloatArray(0))
            }
            7 -> {
                val error = second as GetCredentialUnknownException
                val controller = first as CredentialProviderBeginSignInController
                // Only GetCredentialUnknownException is accepted in the second slot here, while
                // kind 8 accepts any Throwable and wraps it itself.
                controller.k().a(error)
            }
            8 -> {
                val controller = first as CredentialProviderCreatePublicKeyCredentialController
                val error = second as Throwable
                val callback = CredentialProviderCreatePublicKeyCredentialController.j(controller)
                // A null from j is treated as an unset lateinit callback and raises
                // UninitializedPropertyAccessException, so the error is not dropped without a
                // throw.
                if (callback == null) {
                    throw UninitializedPropertyAccessException("lateinit property callback has not been initialized")
                }
                // Only the message of the original Throwable is passed on to the new exception,
                // and a null message stays null.
                val createUnknown = CreateCredentialUnknownException(error.message)
                callback.onError(createUnknown)
            }
            9 -> {
                val result = second as ListenerResult
                val listener = first as ResultListener
                listener.onResult(result)
            }
            10 -> {
                val state = first as K_2
                val change = second as K_2.b_2
                K_2.b(state, change)
            }
            11 -> {
                val frameDimensions = second as FrameDimensions
                val listener = first as androidx.media3.exoplayer.video.a_2.a_3
                // this$0 yields the enclosing a_2 instance, and D on it produces the object that
                // receives the frame dimensions.
                val outer = listener.`this$0`
                val target = androidx.media3.exoplayer.video.a_2.D(outer)
                target.a(frameDimensions)
            }
            12 -> {
                val frameDimensions = second as FrameDimensions
                val decoderVideoRenderer = first as androidx.media3.exoplayer.video.f_2.a_2
                androidx.media3.exoplayer.video.f_2.a_2.f(decoderVideoRenderer, frameDimensions)
            }
            13 -> {
                val task = second as Runnable
                val sdk = first as AFj1sSDK
                AFj1sSDK.b(sdk, task)
            }
            14 -> {
                val taskCompletionSource = second as TaskCompletionSource<*>
                val messaging = first as FirebaseMessaging
                FirebaseMessaging.g(messaging, taskCompletionSource)
            }
            else -> {
                // Any kind below 0 or above 14 lands here.
                val command = first as Runnable
                val releasable = second as Releasable
                try {
                    command.run()
                } finally {
                    // release sits in finally, so the Releasable is released even when the command
                    // throws, and that exception still propagates afterwards.
                    releasable.release()
                }
            }
        }
    }
}
