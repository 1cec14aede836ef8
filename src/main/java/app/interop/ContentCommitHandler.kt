/*
 * Adapts one target object to several callback interfaces, and each entry point assumes target has
 * the type it casts to. Method a commits content from an input method: it may first request
 * permission, then adds extra data and hands a built payload to a content receiver. The other
 * entry points forward to their target: they register a completer on a deferred, forward a
 * listener, or report a task failure or success.
 */
package app.interop

import G0.u_2
import H4.r_2
import N0.c0_2
import V.L_2
import X.f_2
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

class ContentCommitHandler(val target: Any?) : J4.a_2.a_3<Any?>, J0.m_2.a_2<Any?>, w.b_2.c_2<Any?>,
    OnFailureListener, OnSuccessListener<Any?> {
    fun a(info: f_2, flags: Int, extras: Bundle?): Boolean {
        var effectiveFlags = extras
        // The permission step runs only on API 25 or higher, and only when bit 1 of flags is set.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags and 1) != 0) {
                try {
                    info.d()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    // A failed permission request rejects the commit before anything is built or
                    // sent.
                    return false
                }
                val mFlag = info.e() as Parcelable
                // The extras are copied into a new Bundle rather than written into, so the
                // caller's Bundle stays unchanged; null extras start a fresh Bundle.
                val commitData: Bundle = if (null == effectiveFlags) {
                    Bundle()
                } else {
                    Bundle(effectiveFlags)
                }
                commitData.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", mFlag)
                effectiveFlags = commitData
            }
        }
        val builder = V.c_2.a_2(ClipData(info.b(), ClipData.Item(info.a())), 2)
        builder.d(info.c())
        builder.b(effectiveFlags)
        // Reports success only when the call returns null.
        return L_2.m(target as androidx.appcompat.widget.k_2, builder.a()) == null
    }

    override fun b(completer: w.b_2.a_2<Any?>): Any {
        val deferred = target as zd.L_2
        deferred.Z(Y1.a_2(completer, deferred))
        // The returned string is a label for the future, not its value.
        return "Deferred.asListenableFuture"
    }

    override fun i(): Any? {
        r_2.a(target as r_2)
        return null
    }

    override fun invoke(listener: Any?) {
        (listener as u_2.b_2).E((target as c0_2).i.d)
    }

    override fun onFailure(e: Exception) {
        HiddenActivity.a(
            target as HiddenActivity,
            e
        )
    }

    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val message = result as CloudMessage?
        if (message != null) {
            com.google.firebase.messaging.s_2.b(message.intent)
            messaging.q()
        }
    }
}
