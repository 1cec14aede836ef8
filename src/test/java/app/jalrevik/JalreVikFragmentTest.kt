/*
 * Robolectric tests for the debug menu reached from the settings screen. openMenu makes the app a
 * signed-in STAGE build with a known user name, builds SettingsActivity, scrolls its settings list
 * until the developer row can be clicked, and waits for JalreVikFragment to appear in the primary
 * NavHostFragment. Each test starts from the activity and host that openMenu returns. The first
 * test checks the menu's user fields, the version copied to the clipboard, the shop launch intent
 * and navigation to the debug lessons destination; the second navigates straight there, selects a
 * row and checks the lesson launch intent. Launched intents are taken from the activity's shadow
 * queue through started.
 */
package app.jalrevik

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import billing.screens.ScreenHost
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.debug.home.JalreVikFragment
import com.belriria.student.feature.debug.lessons.DebugLessonsFragment
import com.belriria.student.feature.dashboard.settings.parent.SettingsActivity
import flavor.Flavor
import providers.ProviderHandle
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import dashboardtests.awaitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JalreVikFragmentTest {

    /**
     * The cast gives the tests access to appComponent; Kotlin's as throws ClassCastException if
     * Robolectric was set up with another Application class.
     */
    private val app = RuntimeEnvironment.getApplication() as StudentApplication

    /** The debug menu as a STAGE app opens it: the settings list's developer row, in the settings graph. */
    private fun openMenu(): Pair<SettingsActivity, NavHostFragment> {
        // Set before the activity is built so the settings screen is created under the STAGE
        // flavor; building first would create it under whatever provider was already in place.
        app.appComponent.flavorProvider = ProviderHandle { Flavor.STAGE }
        ScreenHost.signIn()
        // first() makes runBlocking wait for the update's first emission, so the stored name
        // exists before the menu reads it.
        runBlocking { app.appComponent.userRepositoryProvider.get().updateUserName("Debug Tester").first() }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.settings_list)
        // Each pass searches the list's currently bound TextViews for a clickable row starting
        // with "Developer settings". When one is found, the pass returns performClick's result,
        // which is true only if a click listener ran. Otherwise it scrolls down 100 pixels and
        // returns false, so later rows get bound on a following pass.
        awaitUntil { list.descendants.filterIsInstance<TextView>().firstOrNull { it.text.startsWith("Developer settings") && it.isClickable }?.performClick() ?: list.scrollBy(0, 100).let { false } }
        // The as cast throws if the settings graph's host is not the primary navigation fragment.
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The click only starts navigation, so the menu fragment is awaited among the host's
        // children before returning.
        awaitUntil { host.childFragmentManager.fragments.any { it is JalreVikFragment } }
        return activity to host
    }

    /**
     * Consumes started intents one by one, discarding those for other classes, until one targets
     * className. The sequence ends when the queue is empty, and first then throws
     * NoSuchElementException.
     */
    private fun started(activity: Activity, className: String) =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == className }

    /** The user shown; copy version; open shop at the locked-content sales; go to the debug lessons list. */
    @Test
    fun debugMenuShowsUserCopiesVersionOpensShopAndLessons() {
        val (activity, host) = openMenu()
        // single() fails on zero or several menu fragments; requireView throws if the fragment's
        // view was never created.
        val menu = host.childFragmentManager.fragments.filterIsInstance<JalreVikFragment>().single().requireView()
        // The name arrives asynchronously from the user flow, so it is polled rather than read
        // once.
        awaitUntil { menu.findViewById<TextView>(R.id.debug_user_name).text.toString() == "Debug Tester" }
        assertEquals("anna@example.org", menu.findViewById<TextView>(R.id.debug_user_email).text.toString())

        menu.findViewById<View>(R.id.debug_copy_version).performClick()
        // The click must have set the clip synchronously; if no clip was set, !! throws here.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("5.8.1 (1009140)", clip.getItemAt(0).text.toString())

        menu.findViewById<View>(R.id.debug_open_shop).performClick()
        // Peeking leaves the intent queued so that started can consume it next.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val shop = started(activity, LessonLauncher.SHOP_ACTIVITY)
        // The assertion relies on the deserialized start destination being equal to a freshly
        // built one.
        assertEquals(ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)),
            shop.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION))

        menu.findViewById<View>(R.id.debug_lessons).performClick()
        // The lessons button navigates inside the same host, so the host controller's current
        // destination is compared with the lessons fragment id.
        awaitUntil { host.navController.currentDestination?.id == LESSONS }
        // The lessons destination must be entered with content_type 1 on its new back stack entry.
        assertEquals(1, host.navController.currentBackStackEntry!!.arguments!!.getInt("content_type"))
    }

    /** The debug lessons list: the lessons of the user's level; the button opens the chosen one. */
    @Test
    fun debugLessonsButtonOpensTheChosenLesson() {
        val (activity, host) = openMenu()
        // Navigates with the generated direction instead of the menu button, so this test does not
        // depend on that click.
        host.navController.navigate(JalreVikToLessonsDirections())
        awaitUntil { host.childFragmentManager.fragments.any { it is DebugLessonsFragment } }
        val screen = host.childFragmentManager.fragments.filterIsInstance<DebugLessonsFragment>().single().requireView()
        val list = screen.findViewById<RecyclerView>(R.id.list)
        val button = screen.findViewById<View>(R.id.debug_lessons_button)
        // The list fills asynchronously; six rows are expected for the test user's level.
        awaitUntil { list.adapter!!.itemCount == 6 }
        assertFalse(button.isEnabled)
        // measure(0, 0) passes UNSPECIFIED specs, and laying the list out in a 1080 by 5000 box
        // makes the RecyclerView create child views for the rows that fit, so getChildAt(1) finds
        // the second row.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        // The row text joins the lesson title with its LessonType name in parentheses.
        assertEquals("Paying the bill (AUDIO_VIDEO_LESSON)", (list.getChildAt(1) as TextView).text.toString())

        // Tapping a row selects it, and the selection enables the button asynchronously.
        list.getChildAt(1).performClick()
        awaitUntil { button.isEnabled }
        button.performClick()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val lesson = started(activity, LessonLauncher.LESSON_ACTIVITY)
        // The launched lesson receives the selected row's id and type as parcelable
        // LessonArguments.
        assertEquals(LessonArguments(2102, LessonType.AUDIO_VIDEO_LESSON),
            lesson.getParcelableExtra<LessonArguments>(LessonLauncher.EXTRA_LESSON_ARGUMENTS))
    }

    private companion object {
        /**
         * Id of the debug lessons fragment in the navigation graph, compared with the nav
         * controller's current destination.
         */
        const val LESSONS = R.id.debugLessonsFragment
    }
}
