/*
 * Opens the classroom screen from the dashboard's class list and checks its tabs, assignment
 * lists, timer, shop link, lesson launches and leave flow. launch opens the classroom tab,
 * optionally joining another class by code first. It then waits for the expected number of class
 * names and opens the named class, keeping the dashboard for later checks. page waits for the
 * ViewPager2 fragment tagged "f" plus its position to have a view. texts lays the assignment list
 * out at a fixed size, so its rows exist and their texts can be read in order. Started activities
 * are read from Robolectric's shadow rather than run.
 */
package classroom

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.classroom.assignments.AssignmentsFragment
import com.belriria.student.feature.classroom.leave.ClassroomMenuLeaveFragment
import com.belriria.student.feature.classroom.menu.ClassroomMenuFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timer.TimerVisibility

@RunWith(RobolectricTestRunner::class)
class ClassroomScreenTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication

    /** Bence's class [name] (he is in class-2; [code] joins another first), opened from the classroom tab. */
    private lateinit var dashboard: DashboardActivity

    /**
     * The class count to wait for is 1 without a code and 2 with one, because joining adds a class
     * beside the one the student already has.
     */
    private fun launch(name: String, code: String? = null): ClassroomActivity {
        val (home, list) = openClassroomTab(code)
        // Kept so the leave test can inspect the dashboard's bottom navigation after the classroom
        // screen has closed.
        dashboard = home
        list.classNames(if (code == null) 1 else 2)
        return list.openClass(name)
    }

    private fun ClassroomActivity.page(position: Int): AssignmentsFragment {
        // ViewPager2 creates page fragments lazily, under the tag "f" plus the item id. Waiting
        // for a view means the page at this position has been created.
        awaitMain { supportFragmentManager.findFragmentByTag("f$position")?.view != null }
        return supportFragmentManager.findFragmentByTag("f$position") as AssignmentsFragment
    }

    private fun AssignmentsFragment.texts(id: Int): List<String> {
        val list = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView binds children only once it is measured and laid out; exact specs of 1080
        // by 4000 give these short lists room for all their rows, so childCount covers the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Rows without a view of the given id are dropped by mapNotNull, so asking for assignment
        // titles skips the lesson rows.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    // Opened from the class list, the screen shows the OPEN and CLOSED tabs and the
    // menu (the class has no partner school), the timer for free students only and the shop; back
    // finishes it.
    @Test
    fun showsTheOpenAndClosedTabsOfTheClassAndBackFinishes() {
        val activity = launch("German A2 with Mr Weber")
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Open", "Closed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        assertTrue(toolbar.menu.findItem(R.id.classroom_menu) != null)
        // The view model's class flow holds the class opened by name, checked here by its id.
        assertEquals("class-2", activity.viewModel.classroomClassFlow.value!!.id)

        // The learning timer shows for a free student and hides once the student is pro.
        activity.page(0)
        // The timer state is read from the activity's view model once the first tab's page exists.
        awaitMain { activity.viewModel.timerVisibilityFlow.value == TimerVisibility.SHOW }
        val users = app.appComponent.userRepositoryProvider.get()
        // A pro copy of the current user is written through registerPushToken; the timer flow then
        // has to switch to HIDE.
        runBlocking { users.registerPushToken(users.getCurrentUser().copy(isPro = true)) }
        awaitMain { activity.viewModel.timerVisibilityFlow.value == TimerVisibility.HIDE }

        // The used-up time's shop button opens the shop.
        activity.findViewById<View>(R.id.suspended_shop_button).performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        // The one-argument getSerializableExtra is deprecated on newer API levels, hence the
        // suppression; the start destination is compared by equality.
        @Suppress("DEPRECATION")
        assertEquals(ShopActivityStartDestination.Shop, shadowOf(activity).nextStartedActivity.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION))

        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        awaitMain { activity.isFinishing }
    }

    // Each tab lists its own assignments of the class (headers with their lessons); a tap on
    // an unlocked lesson opens it, a locked one opens the sales screen.
    @Test
    fun eachTabListsTheClassesAssignmentsAndOpensTheirLessons() {
        val activity = launch("English B1 evening group", code = "ENG4B1")
        val open = activity.page(0)
        awaitMain { open.texts(R.id.assignment_title).isNotEmpty() }
        assertEquals(listOf("Week 1: travelling", "Week 2: work"), open.texts(R.id.assignment_title))
        // Lesson rows follow their assignment's header, so a lesson listed under two assignments
        // ("Job interview") appears twice, in row order.
        assertEquals(listOf("Present perfect", "At the airport", "Job interview", "Job interview"), open.texts(R.id.lesson_title))

        // Calling the fragment's view model directly asks for the next page without scrolling; the
        // third header then follows the first two.
        open.viewModel.markLastItemReached()
        awaitMain { open.texts(R.id.assignment_title).size == 3 }
        assertEquals("Week 3: grammar review", open.texts(R.id.assignment_title)[2])

        val list = open.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Only lesson rows are kept, so index 0 is the first lesson of the first assignment (id
        // 701) and index 2 is the locked lesson that leads to sales.
        val lessonRows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.lesson_title) != null }
        lessonRows[0].performClick()
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity below removes it,
        // so the next click's intent is the one read after it.
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        val lesson = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(701L, (lesson.getParcelableExtra<LessonArguments>(LessonLauncher.EXTRA_LESSON_ARGUMENTS))!!.lessonId)

        lessonRows[2].performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        val sales = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.SHOP_ACTIVITY, sales.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)), sales.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION))

        // Switching pages without smooth scroll lets ViewPager2 create the closed tab's fragment
        // right away; page(1) still waits for its view.
        activity.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        val closed = activity.page(1)
        awaitMain { closed.texts(R.id.assignment_title).isNotEmpty() }
        assertEquals(listOf("Revision: past simple"), closed.texts(R.id.assignment_title))
    }

    // The toolbar menu shows the classroom menu with Leave; Leave dismisses it and asks to
    // confirm; confirming takes the student out of the class and closes the screen. It was his last
    // class: the dashboard hides the classroom tab and its badge and shows the learn tab.
    @Test
    fun theMenuLeadsToLeavingTheClass() {
        val activity = launch("German A2 with Mr Weber")
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        // performIdentifierAction runs the menu item's handler as a tap would.
        toolbar.menu.performIdentifierAction(R.id.classroom_menu, 0)
        // The classroom menu is added to the activity's fragment manager, so it is found as the
        // last fragment added.
        awaitMain { activity.supportFragmentManager.fragments.lastOrNull() is ClassroomMenuFragment }
        val menu = activity.supportFragmentManager.fragments.last() as ClassroomMenuFragment
        // Exactly one bound row is expected: the Leave entry.
        awaitMain { menu.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount == 1 }
        val row = menu.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        assertEquals("Leave class", (row as TextView).text.toString())

        row.performClick()
        // Both conditions are needed, because tapping Leave must both add the confirmation dialog
        // and remove the menu.
        awaitMain { activity.supportFragmentManager.fragments.any { it is ClassroomMenuLeaveFragment } && !menu.isAdded }
        val leave = activity.supportFragmentManager.fragments.first { it is ClassroomMenuLeaveFragment } as DialogFragment
        awaitMain { leave.view != null }
        leave.requireView().findViewById<View>(R.id.leave_button).performClick()
        awaitMain { activity.isFinishing }
        val navigation = dashboard.binding.bottomNavigation
        // Once the screen finishes, the dashboard must hide the classroom entry and land on the
        // learn destination; the wait covers the asynchronous update.
        awaitMain { !navigation.menu.findItem(R.id.classroomClassListFragment).isVisible && dashboard.navController.currentDestination!!.id == R.id.learnFragment }
        assertEquals(null, navigation.getBadge(R.id.classroomClassListFragment))
        // The repository's class list is empty, which shows the leave reached the stored data and
        // that this was the student's only class.
        assertEquals(emptyList<Any>(), runBlocking { app.appComponent.classroomRepositoryProvider.get().getClassroomClasses() })
    }
}
