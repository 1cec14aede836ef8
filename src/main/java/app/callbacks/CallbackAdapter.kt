/*
 * Adapts one target object to many callback interfaces. Each override casts target to the type its
 * method expects and forwards the call, so only the method that matches the stored object can run.
 * The type field matters only in d: 1 means a lesson container fragment, and any other value means
 * a two-argument function. The secondary constructor stores the list as the target, fixes type at
 * 5 and drops its event-time argument.
 */
package app.callbacks

import G5.u_2
import N0.O_2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.`CredentialProviderPlayServicesImpl$c`
import androidx.fragment.app.z_2
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.gson.JsonIOException
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment

/**
 * Every cast on target is unchecked, so calling the wrong interface method for the stored object
 * fails with ClassCastException.
 */
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val type: Int,
) : J0.h_2,
    z_2,
    G5.e_2,
    O_2.a_2,
    Continuation<Any?, Any?>,
    J0.m_2.a_2,
    com.facebook.internal.b_2.d_2,
    OnSuccessListener<Any?>,
    W.b_2,
    z6.i_2 {

    constructor(eventTime: O0.b_2.a_2, items: List<*>) : this(items, 5)

    override fun accept(t: Any?) {
        AppComponentImpl.dispatch((target as AppComponentImpl), (t as LeaveReviewViewModelImpl))
    }

    override fun b(outcome: Bundle?, callbackException: FacebookException?) {
        // Returns without setting any result when the fragment has no activity.
        val activity =
            (target as FacebookDialogFragment).activity ?: return
        // A null outcome still yields an intent carrying an empty bundle, so the activity returns
        // RESULT_OK with extras even when there is no outcome.
        val intent = Intent().putExtras(outcome ?: Bundle())
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    @Suppress("UNCHECKED_CAST")
    override fun d(result: Bundle, requestKey: String) {
        // For type 1 the result only signals that content finished. For any other type the target
        // function receives the request key first, then the bundle.
        when (type) {
            1 -> {
                val fragment =
                    (target as LessonItemContainerFragment)
                // The flag is read but its value is not used.
                result.getBoolean("LESSON_CONTENT_FINISHED")
                fragment.viewModel.onLessonContentFinished()
            }
            else -> (target as Function2<String, Bundle, *>).invoke(requestKey, result)
        }
    }

    override fun g(container: u_2): Any? =
        CrashlyticsRegistrar.a((target as CrashlyticsRegistrar), container)

    /**
     * Never returns normally: it throws, using target read as a String for the message.
     */
    override fun h(): Any? = throw JsonIOException((target as String))

    override fun invoke(listener: Any?) {
        (listener as O0.b_2).javaClass
    }

    override fun onSuccess(result: Any?) {
        CredentialProviderPlayServicesImpl.`$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg`(
            target as `CredentialProviderPlayServicesImpl$c`,
            result,
        )
    }

    override fun then(task: Task<Any?>): Any? =
        (target as M5.p_2).call() as Task<*>
}
