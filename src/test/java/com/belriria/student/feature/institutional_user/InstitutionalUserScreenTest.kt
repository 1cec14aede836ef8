/*
 * Runs the institutional login activity on Robolectric, started either from the settings screen's
 * school-account button or directly through LessonLauncher.open with a login mode. Each test walks
 * the steps by waiting for a step's title and tapping the primary button, while answerSignIn
 * answers the external sign-in the activity starts. The repository from ScreenHost.graph is then
 * checked for which users remain stored.
 */
package com.belriria.student.feature.institutional_user

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import billing.screens.ScreenHost
import com.belriria.student.R
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import dashboardtests.answerSignIn
import dashboardtests.awaitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import login.DktSignInStandInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The institutional login and the DKT offboarding, from the settings screen's school-account row. */
@RunWith(RobolectricTestRunner::class)
class InstitutionalUserScreenTest {

    /**
     * The same object graph that ScreenHost.signIn writes to, so these reads see that sign-in.
     */
    private val users = ScreenHost.graph.userRepositoryProvider.get()

    /** [idToken]'s Google user taps the school-account row of the settings screen: the institutional login opens. */
    private fun openFromSettings(idToken: String): ActivityController<InstitutionalUserActivity> {
        // Signs in with the given Google id token before the settings screen is built.
        ScreenHost.signIn(idToken)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.settings_list)
        // The settings list fills asynchronously, so the wait is for a button with the
        // school-account label among its descendants.
        awaitUntil { list.descendants.any { it is Button && it.text == settings.getString(R.string.auth_button_dkt) } }
        list.descendants.filterIsInstance<Button>().first { it.text == settings.getString(R.string.auth_button_dkt) }.performClick()
        awaitUntil { shadowOf(settings).peekNextStartedActivity() != null }
        // The institutional activity is built from the very intent settings started, so it gets
        // the same extras.
        return Robolectric.buildActivity(InstitutionalUserActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
    }

    /**
     * A missing title view gives null, which only keeps the wait polling.
     */
    private fun InstitutionalUserActivity.awaitStep(title: Int) =
        awaitUntil { findViewById<TextView>(R.id.institutional_login_title)?.text == getString(title) }

    private fun InstitutionalUserActivity.tap(button: Int) = findViewById<Button>(button).performClick()

    /** The school-account sign-in (the identity provider's stand-in page) moves a pro user, whose web subscription is cancelled; the offboarding's logout returns to the start. */
    @Test
    fun proUserMovesToTheSchoolAccountAndItsWebSubscriptionIsCancelled() {
        val activity = openFromSettings("google-id-token-emese").get()
        activity.awaitStep(R.string.institutional_login_b2c_to_dkt_title)
        activity.tap(R.id.institutional_login_primary)
        // answerSignIn returns the sign-in intent the activity started; its target is checked.
        assertEquals(DktSignInStandInActivity::class.java.name, activity.answerSignIn().component?.className)

        // After the sign-in the flow goes success, cancel, cancel success, each moved on by the
        // primary button.
        activity.awaitStep(R.string.institutional_login_success_title)
        activity.tap(R.id.institutional_login_primary)
        activity.awaitStep(R.string.institutional_login_cancel_title)
        activity.tap(R.id.institutional_login_primary)
        activity.awaitStep(R.string.institutional_login_cancel_success_title)
        activity.tap(R.id.institutional_login_primary)

        // the school account's user is the app's now, and the offboarding shows
        awaitUntil { activity.findViewById<TextView>(R.id.dkt_offboarding_title)?.text == activity.getString(R.string.dkt_offboarding_title) }
        // The current user is now the school account's user.
        assertEquals("Bence Szabo", runBlocking { users.getCurrentUser() }.fullName)
        // The stored user with id 99 is no longer observable.
        assertEquals(null, runBlocking { users.observeUserById(99L).first() })
        assertEquals(listOf(R.string.dkt_offboarding_description, R.string.institutional_login_continue, R.string.dkt_offboarding_log_out).map(activity::getString),
            listOf(R.id.dkt_offboarding_description, R.id.dkt_offboarding_primary, R.id.dkt_offboarding_secondary).map { activity.findViewById<TextView>(it).text.toString() })
        // The secondary button is the offboarding's log-out.
        activity.tap(R.id.dkt_offboarding_secondary)
        awaitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == LessonLauncher.LAUNCHER_ACTIVITY }
        // After log-out the stored user with id 100 is gone too.
        assertEquals(null, runBlocking { users.observeUserById(100L).first() })
    }

    /** Opened for a user signed in at the school already: a subscription from another store can't be cancelled here; its FAQ opens, and coming back asks again. */
    @Test
    fun subscriptionFromAnotherStoreShowsItsFaq() {
        ScreenHost.signIn("google-id-token-gabor")
        val start = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Opens the activity in the B2cToDktLogin mode with LOGGED_IN_ALREADY, without going
        // through settings.
        LessonLauncher.open(start, null, InstitutionalUserActivityMode.B2cToDktLogin(DktLoginRequirement.LOGGED_IN_ALREADY, true))
        val controller = Robolectric.buildActivity(InstitutionalUserActivity::class.java, shadowOf(start).nextStartedActivity).setup()
        val activity = controller.get()
        activity.awaitStep(R.string.institutional_login_b2c_to_dkt_title)
        activity.tap(R.id.institutional_login_primary)
        activity.awaitStep(R.string.institutional_login_success_title)
        activity.tap(R.id.institutional_login_primary)
        activity.awaitStep(R.string.institutional_login_cancel_title)
        activity.tap(R.id.institutional_login_primary)
        // Here the cancel step ends in its error title instead of the success one.
        activity.awaitStep(R.string.institutional_login_cancel_error_title)

        activity.tap(R.id.institutional_login_primary)
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val faq: Intent = shadowOf(activity).nextStartedActivity
        // The primary button now opens the generic FAQ address as the intent's data.
        assertEquals(activity.getString(R.string.cancel_subscription_faq_generic_url), faq.dataString)
        // Pausing and resuming acts as the return from the FAQ, which makes the screen ask again.
        controller.pause().resume()
        activity.awaitStep(R.string.institutional_login_faq_again_title)
        assertTrue(activity.findViewById<Button>(R.id.institutional_login_secondary).text == activity.getString(R.string.institutional_login_faq_again_button))
    }
}
