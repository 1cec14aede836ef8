package dashboardtests

import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the launcher as Android does; a stored user who finished the onboarding (sign one in first)
 * goes on to the dashboard, which is started here from the launcher's intent.
 */
fun dashboardFromLauncher(): DashboardActivity {
    val app = RuntimeEnvironment.getApplication()
    val launcher = Robolectric.buildActivity(OnboardingActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    awaitUntil { shadowOf(launcher).peekNextStartedActivity() != null }
    val intent = shadowOf(launcher).nextStartedActivity
    assertEquals(DashboardActivity::class.java.name, intent.component!!.className)
    assertTrue(launcher.isFinishing)
    return Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
}
