/*
 * Bridges one target object to several listener interfaces. Each override casts target to the type
 * its method needs and forwards the arguments, with no type switch, so an instance works only
 * through the interface that matches the object it was built with. Fragment results and menu
 * clicks end in calls on the target fragment's view model, and the other events are passed to the
 * target itself.
 */
package app.callbacks

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.credentials.playservices.HiddenActivity
import androidx.fragment.app.z_2
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFf1mSDK
import com.appsflyer.internal.AFf1nSDK
import com.facebook.login.LoginClient
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.JsonIOException
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.onboarding.onboarding_sales.OnboardingSalesFragment

class ListenerAdapter(
    @JvmField val target: Any?,
) : J0.h_2,
    NestedScrollView.d_2,
    z_2,
    OnSuccessListener<Any?>,
    AFf1mSDK,
    LoginClient.d_2,
    Toolbar.h_2,
    z6.i_2 {
    override fun a(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        (target as dc.p_2).c(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    override fun accept(t: Any?) {
        (target as u5.z_2.a_2).c(t as LeaveReviewViewModelImpl)
    }

    override fun d(result: Bundle, requestKey: String) {
        val fragment = target as PracticeFragment
        // Bundle.getBoolean returns false for a missing key, so an absent flag reports that the
        // overlay cannot be shown.
        val canShowOverlay = result.getBoolean("CAN_SHOW_OVERLAY_BUNDLE_KEY")
        fragment.viewModel.onCanShowOverlayChanged(
            canShowOverlay,
        )
    }

    override fun f(item: androidx.appcompat.view.menu.h_2): Boolean {
        ((target as OnboardingSalesFragment)).viewModel.onMenuItemClicked()
        // Reports true for every item, whatever was clicked.
        return true
    }

    /**
     * Always throws, using the target string as the exception message.
     */
    override fun h(): Any? = throw JsonIOException((target as String))

    override fun onRemoteConfigUpdateFinished(config: AFf1nSDK) {
        AFa1tSDK.c((target as AFa1tSDK), config)
    }

    override fun onSuccess(result: Any?) {
        val callback = target as c0.f_2
        // Reads HiddenActivity's static field before forwarding the result.
        HiddenActivity.c
        callback.invoke(result)
    }
}
