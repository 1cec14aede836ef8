package com.belriria.student.feature.dashboard.level_chooser

import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.binding.ItemSelectableBinding
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.DashboardActivity
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J19: the level chooser that the learn tab's level header opens. */
@RunWith(RobolectricTestRunner::class)
class LevelChooserScreenTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    private fun DashboardActivity.fragments() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments

    private fun LevelChooserFragment.rows(): List<ItemSelectableBinding> {
        val list = binding.list
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.let { v -> DataBindingUtil.getBinding(v) } }
    }

    @Test
    fun learnTabsLevelHeaderOpensTheChooserAndAPickChangesTheLevel() {
        val dashboard = dashboardFromLauncher()
        val header = { dashboard.findViewById<TextView>(R.id.learn_level_dropdown) }
        awaitUntil { header()?.text.toString() == "Elementary" }
        header().performClick()
        awaitUntil { dashboard.fragments().any { it is LevelChooserFragment && it.view != null } }
        val chooser = dashboard.fragments().filterIsInstance<LevelChooserFragment>().single()

        awaitUntil { chooser.rows().size == 6 && chooser.rows()[2].root.isSelected }
        val rows = chooser.rows()
        assertEquals(listOf("Starter", "Beginner", "Elementary", "Pre-intermediate", "Intermediate", "Upper-intermediate"), rows.map { it.labelView.text.toString() })
        assertFalse(rows[5].root.isEnabled)
        rows[1].root.performClick()
        awaitUntil { chooser.rows()[1].root.isSelected }
        chooser.binding.continueButton.button.performClick()

        awaitUntil { dashboard.fragments().none { it is LevelChooserFragment } }
        assertEquals(1, runBlocking { graph.userRepositoryProvider.get().getCurrentUser().currentLevel })
        awaitUntil { header().text.toString() == "Beginner" }
    }
}
