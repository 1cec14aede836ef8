/*
 * Starts the dashboard through the launcher and checks its bottom navigation. Without a classroom
 * membership the classroom item stays hidden, and selecting practice swaps the fragment in the
 * nested nav host. After a sign-in that joins a class, the item appears with a badge equal to the
 * open assignments the repository reports for the user's classrooms. Each awaitUntil lets
 * asynchronous loading settle before the next assertion.
 */
package com.belriria.student.feature.dashboard

import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.learn.LearnFragment
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import dashboardtests.awaitUntil
import dashboardtests.dashboardFromLauncher
import classroom.signInBence
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The dashboard that the launcher opens for a returning user: its tabs, a member's classroom tab and badge. */
@RunWith(RobolectricTestRunner::class)
class DashboardScreenTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    /**
     * The !! throws if the NavController has no current destination yet.
     */
    private fun DashboardActivity.shownTab() = navController.currentDestination!!.id

    @Test
    fun returningUserGetsLearnAndPracticeTabs() {
        val dashboard = dashboardFromLauncher()

        // The tab sits two managers deep: the activity's primary navigation fragment is the nav
        // host, and the primary fragment of its child manager is the tab.
        awaitUntil { dashboard.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment is LearnFragment }
        val menu = dashboard.binding.bottomNavigation.menu
        assertFalse(menu.findItem(R.id.classroomClassListFragment).isVisible)
        dashboard.binding.bottomNavigation.selectedItemId = R.id.practiceFragment
        awaitUntil { dashboard.shownTab() == R.id.practiceFragment }
        assertEquals(PracticeFragment::class.java, dashboard.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.javaClass)
    }

    @Test
    fun classroomMemberGetsTheClassroomTabWithItsBadge() {
        val dashboard = dashboardFromLauncher { signInBence("DEU2A2") }
        val user = runBlocking { graph.userRepositoryProvider.get().getCurrentUser() }
        // A null openAssignments counts as 0, so classrooms with 2, null and 1 open assignments
        // give 3.
        val open = runBlocking { graph.classroomRepositoryProvider.get().getUserClassrooms(user.id).first().sumOf { it.openAssignments ?: 0 } }

        val navigation = dashboard.binding.bottomNavigation
        // Both are awaited so the badge read with !! next is present.
        awaitUntil { navigation.menu.findItem(R.id.classroomClassListFragment).isVisible && navigation.getBadge(R.id.classroomClassListFragment) != null }
        assertEquals(open, navigation.getBadge(R.id.classroomClassListFragment)!!.number)
        navigation.selectedItemId = R.id.classroomClassListFragment
        awaitUntil { dashboard.shownTab() == R.id.classroomClassListFragment }
    }
}
