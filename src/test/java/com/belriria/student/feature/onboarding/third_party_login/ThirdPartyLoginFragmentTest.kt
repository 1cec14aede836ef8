package com.belriria.student.feature.onboarding.third_party_login

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.providers.EventBusEvent
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.onboarding.OnboardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J11: the third-party login screen inside the onboarding activity, by the login type. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginFragmentTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): OnboardingActivity =
        Robolectric.buildActivity(OnboardingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get().also { idle() }

    private fun OnboardingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun welcomeHidesLogoAndContinue() {
        val activity = launch()

        assertEquals(activity.getString(R.string.third_party_login_subtitle_welcome), activity.text(R.id.third_party_login_subtitle))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.third_party_login_logo).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.third_party_login_action).visibility)
    }

    @Test
    fun proWelcomeShowsItsTextsAndContinueRequestsLogin() {
        val activity = launch()
        app.appComponent.thirdPartyLoginRepositoryProvider.get().setType(ThirdPartyLoginType.ProWelcome(ThirdPartyLoginType.ProWelcomeType.COUPON))
        idle()

        assertEquals(activity.getString(R.string.third_party_login_title_pro_coupon), activity.text(R.id.third_party_login_title))
        assertEquals(activity.getString(R.string.third_party_login_subtitle_pro_coupon), activity.text(R.id.third_party_login_subtitle))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.third_party_login_logo).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.third_party_login_action).visibility)

        var loginRequested = false
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { app.appComponent.eventBusProvider.get().subscribe(EventBusEvent.LoginRequested::class) { loginRequested = true } }
        idle()
        activity.findViewById<View>(R.id.third_party_login_action).performClick()
        idle()
        scope.cancel()
        assertTrue(loginRequested)
    }
}
