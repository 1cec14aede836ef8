/*
 * Opens the expression list activity from the practice tab's expressions page, through the
 * favourites button, the passive button or a category row. It checks the rows against the server's
 * favourites, the loading of a second page, the start-lesson button and the toolbar's back. The
 * companion's openList is shared with the other practice tests: it taps through the tab, follows
 * the started ExpressionListActivity with PracticeWiring.follow and takes the list fragment from
 * its navigation host. rows waits for an exact adapter count and lays the list out before any row
 * is read.
 */
package practice

import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.expression_list.ExpressionListFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.DashboardActivity
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The expression list activity, opened from the practice tab's expressions: its pages, its lesson and its back. */
@RunWith(RobolectricTestRunner::class)
class ExpressionListScreenTest {

    @After
    fun close() = PracticeWiring.close()

    companion object {
        /** Opens the practice tab's expressions (of [dashboard]) and taps the view of [tap] there; returns the list screen the app starts. */
        fun openList(dashboard: DashboardActivity = dashboardFromLauncher(), tap: (PracticeExpressionsFragment) -> android.view.View): ExpressionListFragment {
            val (activity, practice) = PracticeWiring.openPracticeTab(dashboard)
            // ViewPager2's fragment adapter tags each page's fragment f followed by its item id,
            // so f0 is the expressions page; the cast fails the test if another fragment is found
            // there.
            val expressions = practice.childFragmentManager.findFragmentByTag("f0") as PracticeExpressionsFragment
            // All four categories must be bound before the tap, because callers may tap a category
            // child by index, such as child 2 in the locked-category test.
            awaitUntil { expressions.binding.categories.adapter!!.itemCount == 4 }
            expressions.binding.categories.run { measure(0, 0); layout(0, 0, 1080, 1920) }
            tap(expressions).performClick()
            // The list fragment is read as the navigation host's primary navigation fragment,
            // which only exists after follow has built and set up the activity.
            val host = PracticeWiring.follow<ExpressionListActivity>(activity)
                .supportFragmentManager.findFragmentById(R.id.expression_list_nav_host) as NavHostFragment
            return host.childFragmentManager.primaryNavigationFragment as ExpressionListFragment
        }
    }

    /**
     * Returns the list only once its adapter holds exactly count items, then lays it out at 1080
     * by 1920 so the visible rows exist as children. Calling it again with a larger count waits
     * for a later page.
     */
    private fun ExpressionListFragment.rows(count: Int): RecyclerView {
        val list = currentBinding.expressionItems
        // The list's diffs are computed off the main thread: wait for the list they give.
        awaitUntil { list.adapter?.itemCount == count }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun favouritesStartTheirLessonAndBackFinishes() {
        val list = openList { it.binding.favouriteButton }
        val rows = list.rows(3)
        val texts = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.expression_item_text)?.text?.toString() }
        // The expected favourites are fetched straight from the practice API with the current
        // user's token, so the screen's row texts are compared against the server's own list and
        // its order.
        val favourites = PracticeWiring.component.practiceApiProvider.get().expressions(runBlocking { PracticeWiring.component.userRepositoryProvider.get().getCurrentUser().token }, "favourite", null, 0).expressions.map { it.expression }
        assertEquals(favourites, texts)

        // Waits for the start button to be enabled before clicking it, as a user would have to.
        awaitUntil { list.currentBinding.startLessonButton.isEnabled }
        list.currentBinding.startLessonButton.performClick()
        awaitUntil { shadowOf(list.requireActivity()).peekNextStartedActivity() != null }
        val lesson = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        // The lesson intent must carry LessonArguments whose expression list type is Favourite.
        // The deprecated Bundle.get reads the extra untyped, and the cast checks its class.
        @Suppress("DEPRECATION")
        assertEquals(ExpressionListType.Favourite, (lesson.extras!!.get(LessonLauncher.EXTRA_LESSON_ARGUMENTS) as LessonArguments).expressionListType)

        // The toolbar's navigation icon is taken as its first ImageButton child, and clicking it
        // must finish the list activity.
        list.currentBinding.toolbar.run { (0 until childCount).map(::getChildAt).first { it is android.widget.ImageButton } }.performClick()
        awaitUntil { list.requireActivity().isFinishing }
    }

    @Test
    fun passiveListLoadsItsNextPageAtItsEnd() {
        val list = openList { it.binding.passiveButton }
        // 10 of the 14 passive expressions, with separators between them.
        val rows = list.rows(19)
        // Scrolling to the last row, index 18, reaches the end of the first page. The second rows
        // call then waits for 27 items, which is the next page with its separators.
        rows.scrollToPosition(18)
        list.rows(27)
    }

    @Test
    fun lockedCategoryStartsTheSales() {
        val list = openList { it.binding.categories.getChildAt(2) } // Travel, premium
        list.rows(5)
        // Travel is a premium category for this user, so its start button must open the shop
        // activity rather than the lesson.
        awaitUntil { list.currentBinding.startLessonButton.isEnabled }
        list.currentBinding.startLessonButton.performClick()
        awaitUntil { shadowOf(list.requireActivity()).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(list.requireActivity()).nextStartedActivity.component!!.className)
    }
}
