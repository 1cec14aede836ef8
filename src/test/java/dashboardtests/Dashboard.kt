package dashboardtests

import android.content.Intent
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the launcher on an empty `user` table and signs in on its welcome screen with [signIn]
 * (by default Anna's Google account); returns the dashboard's intent, which the launcher starts
 * for the user, who finished the onboarding.
 */
fun signInFromLauncher(signIn: OnboardingActivity.() -> Unit = { signInWithGoogle() }): Intent {
    val launcher = launchApp().apply { signIn(); awaitUntil { isFinishing } }
    shadowOf(launcher).nextStartedActivityForResult // the dashboard's start, off the list of starts for a result
    return shadowOf(launcher).nextStartedActivity.also { assertEquals(DashboardActivity::class.java.name, it.component!!.className) }
}

/** The dashboard after [signIn] (see [signInFromLauncher]), started here from the launcher's intent. */
fun dashboardFromLauncher(signIn: OnboardingActivity.() -> Unit = { signInWithGoogle() }): DashboardActivity =
    Robolectric.buildActivity(DashboardActivity::class.java, signInFromLauncher(signIn)).setup().get()
