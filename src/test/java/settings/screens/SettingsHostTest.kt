package settings.screens

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import auth.AuthProvider
import authstatus.AuthProviderStatus
import billing.screens.ScreenHost
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import com.belriria.student.feature.institutional_user.InstitutionalUserActivityMode
import flavor.Flavor
import providers.ProviderHandle
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import launcher.LessonLauncher
import login.GoogleSignInLoginService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SettingsHostTest {

    private fun open(): SettingsActivity {
        ScreenHost.signIn()
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun SettingsActivity.nextForResult() = shadowOf(this).let { shadow ->
        ScreenHost.until { shadow.peekNextStartedActivityForResult() != null }
        shadow.nextStartedActivityForResult
    }

    // J80: the settings host under its Dagger subcomponent shows the list's rows for the user; the overlay follows
    // isLoading; Facebook and Google taps start the providers' sign-in; a successful login restarts the app;
    // close finishes the screen.
    @Test
    fun theSettingsHostCarriesOutItsViewModelsActions() {
        val activity = open()
        val vm = activity.viewModel
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        ScreenHost.until { list.childCount > 4 }
        // Anna (Hungarian) signed in with Google: Facebook and the school account are left to link.
        assertEquals(listOf("Sign-in", "Continue with Facebook", "Log in with your school account", "Settings"),
            list.descendants.filterIsInstance<TextView>().map { it.text.toString() }.take(4).toList())
        val overlay = activity.findViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<ProgressBar>().single()
        assertFalse(overlay.isVisible)
        vm.showLoading()
        ScreenHost.until { overlay.isVisible }

        list.descendants.filterIsInstance<Button>().first { it.text == "Continue with Facebook" }.performClick()
        val facebook = activity.nextForResult()
        assertEquals("com.facebook.FacebookActivity", facebook.intent.component?.className)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "AnalyticsEventExit(source=SETTINGS, provider=FACEBOOK)" })
        // The cancelled sign-in comes back through the activity's result: the login ends and the overlay goes.
        shadowOf(activity).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        ScreenHost.until { !overlay.isVisible }

        vm.onAuthButtonClicked(AuthProviderStatus(AuthProvider.GOOGLE, true))
        assertEquals(GoogleSignInLoginService.REQUEST_CODE, activity.nextForResult().requestCode)

        vm.onLoginSuccess(true)
        ScreenHost.until { shadowOf(activity).peekNextStartedActivity() != null }
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.LAUNCHER_ACTIVITY, restart.component?.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        vm.close()
        ScreenHost.until { activity.isFinishing }
    }

    @Test
    fun theSchoolAccountOpensTheInstitutionalLogin() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        ScreenHost.until { list.descendants.any { it is Button && it.text == "Log in with your school account" } }
        list.descendants.filterIsInstance<Button>().first { it.text == "Log in with your school account" }.performClick()
        ScreenHost.until { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.INSTITUTIONAL_USER_ACTIVITY, started.component?.className)
        assertEquals(InstitutionalUserActivityMode.B2cToDktLogin(DktLoginRequirement.NEED_TO_LOGIN, false),
            started.getParcelableExtra<InstitutionalUserActivityMode>(LessonLauncher.EXTRA_MODE))
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "DktLoginClicked" })
    }

    // J81: under the STAGE flavour the list's developer row opens the debug menu (J25) over the list; back returns to it.
    @Test
    fun theDeveloperRowOpensTheDebugMenu() {
        (RuntimeEnvironment.getApplication() as StudentApplication).appComponent.flavorProvider = ProviderHandle { Flavor.STAGE }
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        ScreenHost.until { (list.adapter?.itemCount ?: 0) > 4 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        ScreenHost.until { list.descendants.any { it is TextView && it.text == "Developer settings" } }
        list.descendants.filterIsInstance<TextView>().first { it.text == "Developer settings" }.performClick()
        val host = { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments.orEmpty() }
        ScreenHost.until { host().any { it is JalreVikFragment && it.view != null } }
        activity.onBackPressedDispatcher.onBackPressed()
        ScreenHost.until { activity.findViewById<RecyclerView>(R.id.settings_list) != null }
        assertFalse(activity.isFinishing)
    }
}
