package practice

import android.app.Activity
import app.injection.AppComponentImpl
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learning.expression.ExpressionItemFragment
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerFragment
import com.belriria.student.feature.dashboard.learning.lesson.LessonActivity
import com.belriria.student.feature.dashboard.learning.lesson_item_container.LessonItemContainerFragment
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.model.core.LessonType
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import lesson.itemScreen
import lesson.openLessonActivity
import lesson.until
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The practice tests' access to the program's Dagger root, the practice tab, the screens it starts and a lesson's flash cards. */
internal object PracticeWiring {

    val component: AppComponentImpl
        get() = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /** Anna (a free user) signed in with Google, on the practice tab of the dashboard the launcher opens. */
    fun openPracticeTab(dashboard: DashboardActivity = dashboardFromLauncher()): Pair<DashboardActivity, PracticeFragment> {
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

    /**
     * The flash cards that [lesson] starts with, once the first card's page shows; by default those
     * of lesson 2101 ("a coffee, please", "the bill") opened as LessonLauncher opens it.
     */
    fun flashCards(lesson: LessonActivity = openLessonActivity(2101L, LessonType.GRAMMAR).get()): FlashCardsPagerFragment {
        val container = lesson.supportFragmentManager.findFragmentById(R.id.lesson_content_fragment_container) as LessonItemContainerFragment
        return container.itemScreen<FlashCardsPagerFragment>().also { pager -> until { pager.card(0)?.view != null } }
    }

    /** The page of the card at [position], or null while the pager has not made it. */
    fun FlashCardsPagerFragment.card(position: Int) = childFragmentManager.findFragmentByTag("f$position") as? ExpressionItemFragment

    /** Waits for the next activity that [from] starts, checks its class and starts it as Android does. */
    inline fun <reified A : Activity> follow(from: Activity): A {
        awaitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }
}
