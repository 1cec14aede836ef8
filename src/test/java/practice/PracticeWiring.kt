package practice

import android.app.Activity
import app.injection.AppComponentImpl
import app.user.repository.UserRepository
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The practice tests' access to the program's Dagger root, the practice tab and the screens it starts. */
internal object PracticeWiring {

    val component: AppComponentImpl
        get() = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** The root's user repository (the Room storage on the device). */
    fun userRepository(): UserRepository = component.userRepositoryProvider.get()

    /** Anna (a free user) signed in with Google, on the practice tab of the dashboard the launcher opens. */
    fun openPracticeTab(): Pair<DashboardActivity, PracticeFragment> {
        val dashboard = dashboardFromLauncher()
        dashboard.binding.bottomNavigation.selectedItemId = R.id.practiceFragment
        var fragment: PracticeFragment? = null
        awaitUntil {
            fragment = dashboard.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? PracticeFragment
            fragment?.childFragmentManager?.findFragmentByTag("f0")?.view != null
        }
        opened = dashboard
        return dashboard to fragment!!
    }

    private var opened: DashboardActivity? = null

    /**
     * Leaves the practice tab for the learn tab: its tooltips close with it, so that they don't hold
     * Balloon's app-wide queue of tooltips (kept across tests) for the next test.
     */
    fun close() {
        val dashboard = opened ?: return
        opened = null
        dashboard.binding.bottomNavigation.selectedItemId = R.id.learnFragment
        awaitUntil { dashboard.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.none { it is PracticeFragment } }
    }

    /** Waits for the next activity that [from] starts, checks its class and starts it as Android does. */
    inline fun <reified A : Activity> follow(from: Activity): A {
        awaitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }
}
