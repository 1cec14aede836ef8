/*
 * Walks the practice tab as a free user and as a pro user. The first test checks the tab titles
 * and the expressions page's lesson and category taps. It then covers the grammar page with its
 * level chooser and its free, premium and search taps, the reload after a purchase, and the
 * overlay flag sent as a fragment result. The second test signs in with another Google token,
 * opens a premium category's list and premium grammar and conversation lessons, and expects each
 * to open the lesson, not the shop. Each launch is read from a shadow activity and consumed before
 * the next one.
 */
package practice

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.belriria.student.R
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserFragment
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListActivity
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import dashboardtests.signInWithGoogle
import eventbus.AppEvent
import expressionlist.ExpressionListArgs
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchase.PurchaseRequest
import renmenix.SearchLessonsFragmentArgs
import search.emptystate.ListItem
import timer.TimerVisibility

/** The practice tab's three tabs, their lessons, lists and search, the level chooser's result and the overlay flag. */
@RunWith(RobolectricTestRunner::class)
class PracticeScreenTest {

    @After
    fun close() = PracticeWiring.close()

    @Test
    fun tabsLevelResultAndOverlayFlag() {
        val (activity, fragment) = PracticeWiring.openPracticeTab()
        val binding = fragment.currentBinding
        assertEquals(
            listOf("Expressions", "Grammar", "Conversation"),
            (0 until binding.tabs.tabCount).map { binding.tabs.getTabAt(it)!!.text.toString() },
        )
        // The passive lesson opens the lesson; a category opens its list in the expression list activity.
        val expressions = fragment.childFragmentManager.findFragmentByTag("f0") as PracticeExpressionsFragment
        // The start button and all four categories are awaited together, since the lesson tap and
        // the category tap below both need them.
        awaitUntil { expressions.binding.startLessonButton.isEnabled && expressions.binding.categories.adapter!!.itemCount == 4 }
        expressions.binding.startLessonButton.performClick()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent it returns, so the next peek only sees a later
        // launch.
        assertEquals(LessonLauncher.LESSON_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
        expressions.binding.categories.run { measure(0, 0); layout(0, 0, 1080, 1920); getChildAt(0).performClick() }
        val list = PracticeWiring.follow<ExpressionListActivity>(activity)
        // The first category, Greetings, must reach the list activity through its navigation args
        // as a Category type.
        assertEquals("Greetings", (ExpressionListArgs.fromBundle(list.intent.extras!!).type as ExpressionListType.Category).category.title)

        // The grammar tab.
        binding.viewPager.setCurrentItem(1, false)
        awaitUntil { fragment.childFragmentManager.findFragmentByTag("f1")?.view != null }
        val grammar = fragment.childFragmentManager.findFragmentByTag("f1") as PracticeLessonsFragment
        assertEquals(PracticeLessonsType.GRAMMAR, grammar.viewModel.screenType.value)
        // The tab first takes the stored user's level from the database's thread (a later arrival
        // would replace the chosen level): wait for it.
        awaitUntil { grammar.viewModel.levelContentItems.value.any { it is ListItem.Lesson } }
        // The level header opens the level chooser; the level picked there goes to the lessons tab that shows.
        val rows = grammar.requireView().findViewById<RecyclerView>(R.id.practice_lessons_list)
        // The grammar list is laid out so that position 0, the level header, has a view holder to
        // click.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var chooser: LevelChooserFragment? = null
        // The chooser is looked up in the practice fragment's parent fragment manager and captured
        // inside the wait. It is ready once its list holds six rows.
        awaitUntil { chooser = fragment.parentFragmentManager.fragments.filterIsInstance<LevelChooserFragment>().firstOrNull(); chooser?.binding?.list?.adapter?.itemCount == 6 }
        chooser!!.binding.list.run { measure(0, 0); layout(0, 0, 1080, 4000); findViewHolderForAdapterPosition(1)!!.itemView.performClick() } // Beginner
        // The tapped row must show as selected before continue is pressed, so that a level is
        // chosen when the button acts.
        awaitUntil { chooser!!.binding.list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected }
        chooser!!.binding.continueButton.button.performClick()
        // After continue, the grammar list must show exactly lessons 101 to 104, under a header of
        // level 1.
        awaitUntil { grammar.viewModel.levelContentItems.value.filterIsInstance<ListItem.Lesson>().map { it.id } == listOf(101L, 102L, 103L, 104L) }
        val items = grammar.viewModel.levelContentItems.value
        assertEquals(1, (items.first() as ListItem.LevelHeader).level.level)

        // A free lesson opens the lesson, a premium one the sales screen, the search icon the lesson search.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // tap finds a lesson's adapter position by its id in the items snapshot, so it relies on
        // the adapter still holding that same list.
        fun tap(id: Long) = rows.findViewHolderForAdapterPosition(items.indexOfFirst { it is ListItem.Lesson && it.id == id })!!.itemView.performClick()
        // Lesson 101 is expected to open the lesson, while 103 is premium for this free user and
        // opens the shop.
        tap(101L)
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.LESSON_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
        tap(103L)
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
        grammar.requireView().findViewById<android.view.View>(R.id.practice_lessons_search_button).performClick()
        val search = PracticeWiring.follow<SearchLessonsActivity>(activity)
        // The search activity must get the grammar screen type through its fragment args.
        assertEquals(PracticeLessonsType.GRAMMAR, SearchLessonsFragmentArgs.fromBundle(search.intent.extras!!).screenType)

        // A purchase reloads the list: the server accepts the store receipt, which makes the user pro,
        // and the premium lessons are no longer sales-locked.
        val receipt = Purchase("""{"productId":"playstore_01_1_s_001_dif","purchaseState":0,"purchaseToken":"t-practice"}""", "")
        // runBlocking with first() waits for the repository's first result for this purchase
        // before the purchase event is posted, so the reload that follows sees the accepted
        // purchase.
        runBlocking { PracticeWiring.component.productRepositoryProvider.get().observePurchase(PurchaseRequest(receipt, "EUR", 9_990_000L, null)).first() }
        PracticeWiring.component.eventBusProvider.get().post(AppEvent.PurchaseEvent)
        // The wait needs at least one lesson as well as no locked one, so an empty list in the
        // middle of a reload does not pass.
        awaitUntil { grammar.viewModel.levelContentItems.value.filterIsInstance<ListItem.Lesson>().let { it.isNotEmpty() && it.none { l -> l.isSalesLocked } } }

        // A page's overlay flag reaches the screen's view model.
        fragment.childFragmentManager.setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to false))
        // The flag is set as a fragment result on the practice fragment's child manager. false
        // must hide the timer and true must show it again.
        awaitUntil { fragment.viewModel.timerVisibility.value == TimerVisibility.HIDE }
        fragment.childFragmentManager.setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to true))
        awaitUntil { fragment.viewModel.timerVisibility.value == TimerVisibility.SHOW }
    }

    @Test
    fun premiumPracticeLessonsOpenForAProUser() {
        // This dashboard is opened after signing in with a different Google token, so the user is
        // a pro user.
        val dashboard = dashboardFromLauncher { signInWithGoogle("google-id-token-gabor") }
        // The premium "Travel" category's list starts its lesson.
        val list = ExpressionListScreenTest.openList(dashboard) { it.binding.categories.getChildAt(2) }
        awaitUntil { list.currentBinding.startLessonButton.isEnabled }
        list.currentBinding.startLessonButton.performClick()
        awaitUntil { shadowOf(list.requireActivity()).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.LESSON_ACTIVITY, shadowOf(list.requireActivity()).nextStartedActivity.component!!.className)

        // The premium lessons of his level in the grammar and conversation tabs show no lock and open the lesson.
        val (activity, fragment) = PracticeWiring.openPracticeTab(dashboard)
        // Pairs each pager page with the premium titles expected on it: page 1 is grammar and page
        // 2 is conversation.
        for ((page, titles) in listOf(1 to listOf("Past simple", "Articles: a, an, the"), 2 to listOf("Asking for directions"))) {
            fragment.currentBinding.viewPager.setCurrentItem(page, false)
            awaitUntil { fragment.childFragmentManager.findFragmentByTag("f$page")?.view != null }
            val tab = fragment.childFragmentManager.findFragmentByTag("f$page") as PracticeLessonsFragment
            val rows = tab.requireView().findViewById<RecyclerView>(R.id.practice_lessons_list)
            for (title in titles) {
                var row: View? = null
                // The list is laid out again on each poll until a row with the title appears; only
                // laid-out rows are searched, so each title must be among the visible rows.
                awaitUntil {
                    rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
                    row = (0 until rows.childCount).map(rows::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.lesson_title)?.text == title }
                    row != null
                }
                // Each premium lesson's lock must be GONE before its tap, and each tap's launch is
                // consumed before the next title is looked up.
                assertEquals(View.GONE, row!!.findViewById<View>(R.id.lesson_lock).visibility)
                row!!.performClick()
                awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
                assertEquals(LessonLauncher.LESSON_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)
            }
        }
    }
}
