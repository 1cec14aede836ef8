package com.belriria.student.feature.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.third_party_login.ThirdPartyLoginFragment
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.Status
import dashboardtests.answerSignIn
import login.DktSignInStandInActivity
import androidx.navigation.fragment.NavHostFragment
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitTerms
import dashboardtests.awaitUntil
import dashboardtests.launchApp
import dashboardtests.tapProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The program start, the onboarding flow and the trial start, from the launcher on a fresh install. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private val users = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent.userRepositoryProvider.get()

    private fun currentUser() = runBlocking { users.observeUserById(100L).first() }

    /** The launcher starts the injected onboarding host with the welcome login screen and its provider buttons. */
    @Test
    fun launcherShowsTheWelcomeLogin() {
        val activity = launchApp()

        assertTrue(activity.viewModel is OnboardingViewModelImpl)
        assertEquals(activity.getString(R.string.third_party_login_title_welcome), activity.findViewById<TextView>(R.id.third_party_login_title).text.toString())
        // The first start's user waits, not registered yet, for the login.
        awaitUntil { currentUser() != null }
        assertEquals(null, currentUser()!!.token)
    }

    /** "Get started", the terms (all but marketing), Continue: a trial user with those consents is stored and the setup is next. */
    @Test
    fun firstStartSignsUpATrialUserWithTheTickedConsents() {
        val activity = launchApp()
        awaitUntil { currentUser() != null } // the start's user, not registered yet, is stored
        activity.tapProvider(R.string.auth_button_start)
        val terms = activity.awaitTerms()
        terms.firstCheckbox.checkbox.performClick()
        terms.fourthCheckbox.checkbox.performClick()
        terms.loadingButton.button.performClick()

        awaitUntil { (activity.supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container) as? NavHostFragment)?.navController?.currentDestination?.id == R.id.onboardingItemContainerFragment }
        val user = currentUser()!!
        assertEquals(AuthenticationProvider.TRIAL, user.authProvider)
        assertTrue(user.token != null && user.isTermsAndConditionsAccepted && user.isAnalyticalConsentAccepted)
        assertFalse(user.isMarketingConsentAccepted)
        assertFalse(activity.viewModel.shouldShowSplash.value)
    }

    /** The school-account button signs in through the identity provider (its stand-in page): the account's user is stored, home is next. */
    @Test
    fun schoolAccountSignsInThroughTheIdentityProvider() {
        val activity = launchApp()
        activity.tapProvider(R.string.auth_button_dkt)
        assertEquals(DktSignInStandInActivity::class.java.name, activity.answerSignIn().component?.className)

        // Bence has finished the onboarding: the dashboard replaces it.
        awaitUntil { activity.isFinishing }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val user = currentUser()!!
        assertEquals("Bence Szabo", user.fullName)
        assertTrue(user.isDktMember)
    }

    /** A cancelled Facebook sign-in returns to the welcome screen; Google then starts without the terms again, and its cancel signs nobody in. */
    @Test
    fun cancelledSignInsReturnToTheWelcome() {
        val activity = launchApp()
        activity.tapProvider(R.string.auth_button_facebook)
        val terms = activity.awaitTerms()
        terms.firstCheckbox.checkbox.performClick()
        terms.loadingButton.button.performClick()
        val facebook = activity.answerSignIn { Activity.RESULT_CANCELED to null }
        assertEquals("com.facebook.FacebookActivity", facebook.component?.className)
        awaitUntil { !activity.viewModel.isLoading.value && activity.welcomeShown() }

        // Google's sign-in screen starts at once: the terms' answers are kept.
        activity.tapProvider(R.string.auth_button_google)
        val google = activity.answerSignIn { Activity.RESULT_CANCELED to Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)) }
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", google.component?.className)
        awaitUntil { activity.welcomeShown() }
        assertEquals(null, currentUser()!!.token)
    }

    private fun OnboardingActivity.welcomeShown() =
        supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container) is ThirdPartyLoginFragment

    /** A DKT redirect link on a first start opens the school-account sign-in; a refused sign-in ends it, and the splash goes. */
    @Test
    fun dktRedirectLinkEndsWhenTheSignInIsRefused() {
        val activity = launchApp(Uri.parse("belriria://open?action=dkt_redirect"))
        assertTrue(activity.viewModel.shouldShowSplash.value)

        activity.answerSignIn { Activity.RESULT_OK to Intent().setData(Uri.parse("belriria://dkt-login?error=access_denied")) }

        awaitUntil { !activity.viewModel.shouldShowSplash.value }
        assertEquals(null, currentUser()!!.token)
    }

    /** A promotion-code link is kept for the trial's sign-up, and used up by the next step. */
    @Test
    fun promotionCodeLinkIsKeptForTheSignUp() {
        val activity = launchApp(Uri.parse("belriria://open?action=promotion_code&code=WELCOME50"))
        val viewModel = activity.viewModel as OnboardingViewModelImpl
        awaitUntil { viewModel.promotionCodeDeeplink?.code == "WELCOME50" }

        activity.tapProvider(R.string.auth_button_start)
        activity.awaitTerms().apply { firstCheckbox.checkbox.performClick(); loadingButton.button.performClick() }

        awaitUntil { (activity.supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container) as? NavHostFragment)?.navController?.currentDestination?.id == R.id.onboardingItemContainerFragment }
        assertEquals(null, viewModel.promotionCodeDeeplink?.code)
    }
}
