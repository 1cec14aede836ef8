package com.belriria.student.feature.onboarding

import android.widget.TextView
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
import org.robolectric.shadows.ShadowLog

/** J07 (the program start), J08 (the onboarding flow) and J14 (the trial start), from the launcher on a fresh install. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    private val users = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent.userRepositoryProvider.get()

    private fun currentUser() = runBlocking { users.observeUserById(100L).first() }

    /** J07: the launcher starts the injected onboarding host with the welcome login screen and its provider buttons. */
    @Test
    fun launcherShowsTheWelcomeLogin() {
        val activity = launchApp()

        assertTrue(activity.viewModel is OnboardingViewModelImpl)
        assertEquals(activity.getString(R.string.third_party_login_title_welcome), activity.findViewById<TextView>(R.id.third_party_login_title).text.toString())
        // The first start's user waits, not registered yet, for the login.
        awaitUntil { currentUser() != null }
        assertEquals(null, currentUser()!!.token)
    }

    /** J14: "Get started", the terms (all but marketing), Continue: a trial user with those consents is stored and the setup is next. */
    @Test
    fun firstStartSignsUpATrialUserWithTheTickedConsents() {
        val activity = launchApp()
        activity.tapProvider(R.string.auth_button_start)
        val terms = activity.awaitTerms()
        terms.firstCheckbox.checkbox.performClick()
        terms.fourthCheckbox.checkbox.performClick()
        terms.loadingButton.button.performClick()

        awaitUntil { ShadowLog.getLogsForTag("Onboarding").any { "NavigateToSetup" in it.msg } }
        val user = currentUser()!!
        assertEquals(AuthenticationProvider.TRIAL, user.authProvider)
        assertTrue(user.token != null && user.isTermsAndConditionsAccepted && user.isAnalyticalConsentAccepted)
        assertFalse(user.isMarketingConsentAccepted)
        assertFalse(activity.viewModel.shouldShowSplash.value)
    }
}
