/*
 * Starts the dashboard from the launcher, taps the learn tab's level header and checks the level
 * chooser it opens: its rows, a level pick that is saved and shown, and the placement-test button.
 * Helpers read fragments from the primary navigation fragment's child fragment manager and lay out
 * the chooser's list so that each row has a view holder. Every wait polls with awaitUntil until
 * its condition holds.
 */
package com.belriria.student.feature.dashboard.level_chooser

import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.binding.ItemSelectableBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.model.core.LessonType
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import kotlinx.coroutines.runBlocking
import launcher.LessonLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The level chooser that the learn tab's level header opens. */
@RunWith(RobolectricTestRunner::class)
class LevelChooserScreenTest {

    /**
     * The application's component, used to read the stored user after a pick.
     */
    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /**
     * Throws if no primary navigation fragment is set yet.
     */
    private fun DashboardActivity.fragments() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments

    private fun LevelChooserFragment.rows(): List<ItemSelectableBinding> {
        val list = binding.list
        // measure(0, 0) passes unspecified specs; the 4000-pixel height leaves room for all six
        // rows, and rows without a view holder are dropped, so the count reaches six only once
        // each row is laid out.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> DataBindingUtil.getBinding(v) } }
    }

    /** The chooser that a tap on the learn tab's level header opens. */
    private fun DashboardActivity.openChooser(): LevelChooserFragment {
        val header = { findViewById<TextView>(R.id.learn_level_dropdown) }
        // Waiting for the stored level's name on the header means the tap happens after the user's
        // data has loaded.
        awaitUntil { header()?.text.toString() == "Elementary" }
        header().performClick()
        awaitUntil { fragments().any { it is LevelChooserFragment && it.view != null } }
        // single throws if the chooser is missing or present more than once.
        return fragments().filterIsInstance<LevelChooserFragment>().single()
    }

    @Test
    fun learnTabsLevelHeaderOpensTheChooserAndAPickChangesTheLevel() {
        val dashboard = dashboardFromLauncher()
        val header = { dashboard.findViewById<TextView>(R.id.learn_level_dropdown) }
        val chooser = dashboard.openChooser()

        // Six rows, with the third (index 2, the header's current level) selected.
        awaitUntil { chooser.rows().size == 6 && chooser.rows()[2].root.isSelected }
        val rows = chooser.rows()
        assertEquals(listOf("Starter", "Beginner", "Elementary", "Pre-intermediate", "Intermediate", "Upper-intermediate"), rows.map { it.labelView.text.toString() })
        // The last level cannot be picked.
        assertFalse(rows[5].root.isEnabled)
        rows[1].root.performClick()
        awaitUntil { chooser.rows()[1].root.isSelected }
        chooser.binding.continueButton.button.performClick()

        awaitUntil { dashboard.fragments().none { it is LevelChooserFragment } }
        // Picking the second row (index 1) stores level 1 for the current user.
        assertEquals(1, runBlocking { graph.userRepositoryProvider.get().getCurrentUser().currentLevel })
        awaitUntil { header().text.toString() == "Beginner" }
    }

    @Test
    fun thePlacementTestButtonOpensThePlacementTest() {
        val dashboard = dashboardFromLauncher()
        val solve = dashboard.openChooser().binding.solveButton.button
        assertTrue(solve.isEnabled)
        solve.performClick()

        awaitUntil { shadowOf(dashboard).peekNextStartedActivity() != null }
        val lesson = shadowOf(dashboard).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        // Only the lesson type is checked, read from the parcelable lesson arguments.
        assertEquals(LessonType.PLACEMENT_TEST, lesson.getParcelableExtra<LessonArguments>(LessonLauncher.EXTRA_LESSON_ARGUMENTS)!!.lessonType)
    }
}
