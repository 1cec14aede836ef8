/*
 * Drives the dashboard's learn list through the launcher and checks what its rows show and what
 * taps on them start. rows() measures and lays the list out in a tall frame so every adapter
 * position has a view holder, then reads each row's data binding. Taps are checked through the
 * intents Robolectric records: a lesson row starts the lesson activity with its id, a locked row
 * starts the shop at the locked-content sales, and the practice row switches the dashboard to the
 * practice tab.
 */
package com.belriria.student.feature.dashboard.learn

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import binding.ItemLessonBinding
import binding.ItemLevelContentHeaderBinding
import com.belriria.student.R
import com.belriria.student.feature.billing.parent.ShopActivityStartDestination
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.google.android.material.tabs.TabLayout
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The learn tab that the dashboard starts with. */
@RunWith(RobolectricTestRunner::class)
class LearnScreenTest {

    @Test
    fun levelContentListsTheLessonsAndTapsStartThemOrTheShop() {
        val dashboard = dashboardFromLauncher()
        val list = { dashboard.findViewById<RecyclerView>(R.id.learn_list) }
        // The 4000 px height lets all ten rows be laid out; a position left unlaid would have no
        // view holder and the !! would throw.
        fun rows() = list().let { l -> l.measure(0, 0); l.layout(0, 0, 1080, 4000); (0 until l.adapter!!.itemCount).map { DataBindingUtil.getBinding<ViewDataBinding>(l.findViewHolderForAdapterPosition(it)!!.itemView) } }
        // Waiting for the progress text too keeps the assertions from reading a lesson row whose
        // progress is still empty.
        awaitUntil { list()?.adapter?.itemCount == 10 && rows()[1] is ItemLessonBinding && (rows()[1] as ItemLessonBinding).progress.text.isNotEmpty() }

        val rows = rows()
        assertEquals("At the café", (rows[0] as ItemLevelContentHeaderBinding).title.text.toString())
        val ordering = rows[1] as ItemLessonBinding
        assertEquals("Ordering a coffee", ordering.title.text.toString())
        assertEquals("4/4", ordering.progress.text.toString())
        val tabs = dashboard.findViewById<TabLayout>(R.id.learn_tabs)
        assertEquals(listOf("At the café", "Travel"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        ordering.root.performClick()
        // peek leaves the intent queued; nextStartedActivity then removes it, so the later wait
        // sees only the intent the next tap starts.
        awaitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        val lesson = shadowOf(dashboard).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        assertEquals(2101L, lesson.getParcelableExtra<LessonArguments>(LessonLauncher.EXTRA_LESSON_ARGUMENTS)!!.lessonId)

        // "Café chat" is for pro users: the shop's sales for locked content
        (rows[3] as ItemLessonBinding).root.performClick()
        awaitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        val shop = shadowOf(dashboard).nextStartedActivity
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shop.component!!.className)
        // The start destination is compared with a freshly built one by equals, so this holds only
        // if these types compare by value.
        assertEquals(ShopActivityStartDestination.Sales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)), shop.getSerializableExtra(LessonLauncher.EXTRA_START_DESTINATION))

        // the level's practice opens the practice tab
        (rows[4] as ItemLessonBinding).root.performClick()
        // This tap starts no activity; the switch shows only as the NavController's destination.
        awaitUntil { dashboard.navController.currentDestination?.id == R.id.practiceFragment }
    }
}
