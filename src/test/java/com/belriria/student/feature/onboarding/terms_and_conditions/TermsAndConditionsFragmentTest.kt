/*
 * Drives the onboarding activity under Robolectric to the terms screen and checks its checkboxes,
 * links and Continue button. Each test launches the activity from the package's launch intent and
 * prompts the view model, either with the trial auth button or with the public-administration
 * terms. It then waits with awaitUntil, which pumps the main looper until the fragment shows, and
 * reads the fragment's data binding through termsScreen and box. The trial test goes on to read
 * the consents stored for user 100 and the analytics log, while the other test checks the
 * public-administration layout and its privacy link.
 */
package com.belriria.student.feature.onboarding.terms_and_conditions

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.ui.binding.TermsAndConditionsBinding
import androidx.databinding.DataBindingUtil
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.model.user.AuthenticationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The terms screen the onboarding opens before a trial, Facebook or Google login. */
@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsFragmentTest {

    /**
     * The cast to StudentApplication gives access to appComponent and its user repository; it
     * throws if the test application is of another class.
     */
    private val app = RuntimeEnvironment.getApplication() as StudentApplication

    /**
     * Each of the 250 rounds first runs whatever is queued on the main looper and only then
     * checks, so posted work is applied before the condition is read. The 20 ms sleeps add up to
     * about 5 seconds before the test fails with "timed out".
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * setup() takes the activity through its start-up lifecycle, and the extra idle runs what
     * start-up posted so the first screen is in place.
     */
    private fun launch(): OnboardingActivity =
        Robolectric.buildActivity(OnboardingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Gives null while the container holds no fragment, holds another fragment or holds one
     * without a view; the tests wait on both the non-null and the null case.
     */
    private fun OnboardingActivity.termsScreen(): TermsAndConditionsBinding? =
        supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container)
            ?.takeIf { it is TermsAndConditionsFragment }?.view?.let { DataBindingUtil.getBinding(it) }

    /**
     * Indexes the five included checkbox layouts 0 to 4 and returns the inner CheckBox; any other
     * index throws.
     */
    private fun TermsAndConditionsBinding.box(n: Int): CheckBox =
        listOf(firstCheckbox, secondCheckbox, thirdCheckbox, fourthCheckbox, fifthCheckbox)[n].checkbox

    @Test
    fun trialAsksForTermsThenSavesTheConsentsAndContinues() {
        val activity = launch()
        activity.viewModel.onAuthButtonClicked(AuthenticationProvider.TRIAL)
        awaitUntil { activity.termsScreen() != null }
        val screen = activity.termsScreen()!!
        // On the trial terms the second row is INVISIBLE, so it keeps its space in the layout, and
        // Continue starts disabled.
        assertEquals(View.INVISIBLE, screen.secondCheckbox.root.visibility)
        assertFalse(screen.loadingButton.button.isEnabled)

        // By the assertions that follow, ticking box 0 and then box 3 leaves box 0 unticked and
        // box 4 ticked, and this is enough to enable Continue.
        screen.box(0).performClick()
        screen.box(3).performClick()
        awaitUntil { screen.loadingButton.button.isEnabled }
        assertFalse(screen.box(0).isChecked)
        assertTrue(screen.box(4).isChecked)

        // The link must start an activity whose data is the terms URL resource;
        // peekNextStartedActivity leaves the start queued, and nextStartedActivity then takes it
        // off.
        activity.findViewById<View>(R.id.terms_and_conditions_link).performClick()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(activity.getString(R.string.terms_and_conditions_url), shadowOf(activity).nextStartedActivity.dataString)

        screen.loadingButton.button.performClick()
        // The screen leaving the container is the sign that Continue was handled.
        awaitUntil { activity.termsScreen() == null }
        // The answers are the first start's user's, for the sign-up that follows.
        val saved = runBlocking { app.appComponent.userRepositoryProvider.get().observeUserById(100L).first()!! }
        // Terms, privacy and analytical consents are stored as accepted, but marketing is not,
        // which matches box 3 having been unticked.
        assertTrue(saved.isTacAccepted && saved.isPpAccepted && saved.isAnalyticalConsentAccepted)
        assertFalse(saved.isMarketingConsentAccepted)
        // ShadowLog keeps each Log call, so the event has to appear in a message logged under the
        // "Analytics" tag.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "TERMS_ACCEPTED" in it.msg })
    }

    @Test
    fun publicAdministrationTermsShowEachDocumentAndLinkToItsOwnPolicy() {
        val activity = launch()
        // Opens the public-administration variant straight from the view model, with no auth
        // button involved.
        activity.viewModel.showPublicAdministrationTerms()
        awaitUntil { activity.termsScreen() != null }
        val screen = activity.termsScreen()!!
        // In this variant the second row is visible and the agreement text comes from the
        // public-administration string.
        assertEquals(View.VISIBLE, screen.secondCheckbox.root.visibility)
        assertEquals(activity.getString(R.string.terms_agreement_public_administration), screen.termsText.text.toString())

        // Ticking box 1 alone leaves Continue disabled; Continue is enabled only once box 2 is
        // ticked as well.
        screen.box(1).performClick()
        awaitUntil { screen.box(1).isChecked }
        assertFalse(screen.loadingButton.button.isEnabled)
        screen.box(2).performClick()
        awaitUntil { screen.loadingButton.button.isEnabled }

        // The privacy link must open the public-administration privacy policy URL resource.
        activity.findViewById<View>(R.id.privacy_policy_link).performClick()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(activity.getString(R.string.public_administration_privacy_policy_url), shadowOf(activity).nextStartedActivity.dataString)
    }
}
