/*
 * Covers the onboarding's exits other than the plain setup: a discount code's coupon, a pro code's
 * welcome in the shop with its sign-in, and a school-account parent's welcome info. Tests start
 * from the launcher, wait with awaitUntil for each screen, tap its button and finally check that
 * the onboarding's navigation reaches onboardingItemContainerFragment.
 */
package com.belriria.student.feature.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivity
import dashboardtests.answerSignIn
import dashboardtests.awaitTerms
import dashboardtests.awaitUntil
import dashboardtests.launchApp
import dashboardtests.tapProvider
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import com.belriria.student.StudentApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in's other exits from the launcher: a promotion code's pro welcome or discount, a DKT parent's welcome info. */
@RunWith(RobolectricTestRunner::class)
class OnboardingExitsTest {

    /**
     * Null when the container holds no NavHostFragment or its controller has no destination.
     */
    private fun OnboardingActivity.at() = (supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container) as? NavHostFragment)?.navController?.currentDestination?.id

    /**
     * Null when the view is not shown, which the last test uses to check that the info screen has
     * gone.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /** The trial's sign-up from a promotion-code link (the server redeems the code with it). */
    private fun trialWithCode(code: String): OnboardingActivity {
        val activity = launchApp(Uri.parse("belriria://open?action=promotion_code&code=$code"))
        activity.tapProvider(R.string.auth_button_start)
        // Only the first checkbox is ticked before continuing.
        activity.awaitTerms().apply { firstCheckbox.checkbox.performClick(); loadingButton.button.performClick() }
        return activity
    }

    @Test
    fun discountCodeShowsTheCouponThenTheSetup() {
        val activity = trialWithCode("SAVE20")
        // The coupon screen shows the code that came in the link.
        awaitUntil { activity.text(R.id.discount_coupon_code) == "SAVE20" }
        activity.findViewById<View>(R.id.discount_success_continue).performClick()
        awaitUntil { activity.at() == R.id.onboardingItemContainerFragment }
    }

    /** The pro coupon makes the trial pro; its welcome opens in the shop; its close asks the trial to sign in for the coupon (the school account's button opens its login), whose continue signs in. */
    @Test
    fun proCodeShowsTheProWelcomeAndItsSignIn() {
        val activity = trialWithCode("SPRING-PRO")
        // The pro code leads to an activity started for a result; by then the stored user is pro.
        awaitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertTrue(runBlocking { (activity.application as StudentApplication).appComponent.userRepositoryProvider.get().getCurrentUser() }.isPro)
        // The shop is built from the intent the onboarding started, so it opens at the pro
        // welcome.
        val shop = Robolectric.buildActivity(ShopActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        awaitUntil { shop.findViewById<View>(R.id.pro_welcome_continue) != null }
        shop.findViewById<View>(R.id.pro_welcome_continue).performClick()

        awaitUntil { shop.text(R.id.third_party_login_title) == shop.getString(R.string.third_party_login_title_pro_coupon) }
        shop.tapProvider(R.string.auth_button_dkt)
        // The school-account button starts the institutional user activity.
        awaitUntil { shadowOf(shop).peekNextStartedActivity()?.component?.className == LessonLauncher.INSTITUTIONAL_USER_ACTIVITY }
        shop.findViewById<View>(R.id.third_party_login_action).performClick()
        // The onboarding, not the shop, moves on to the setup.
        awaitUntil { activity.at() == R.id.onboardingItemContainerFragment }
    }

    @Test
    fun dktParentSeesTheWelcomeInfoThenTheSetup() {
        val activity = launchApp()
        activity.tapProvider(R.string.auth_button_dkt)
        // The sign-in is answered with a redirect carrying a code, which makes this user a parent.
        activity.answerSignIn { Activity.RESULT_OK to Intent().setData(Uri.parse("belriria://dkt-login?code=dkt-code-flora")) }

        awaitUntil { activity.text(R.id.info_title) == activity.getString(R.string.info_welcome_dkt_parent_title) }
        activity.findViewById<View>(R.id.info_close).performClick()
        awaitUntil { activity.at() == R.id.onboardingItemContainerFragment }
        assertEquals(null, activity.text(R.id.info_title))
    }
}
