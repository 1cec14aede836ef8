package classroom

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.join.ClassroomJoinFragment
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClassroomTabTest {

    private val app = RuntimeEnvironment.getApplication() as StudentApplication

    private fun MaterialToolbar.tapBack() = (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }.performClick()

    // A member's classroom tab lists the classes; the join row opens the join screen, where a
    // 6-character code finds its class (a wrong one none) and the join adds it to the list and the
    // badge; Close goes back.
    @Test
    fun joiningByCodeAddsTheClassToTheList() {
        val (dashboard, list) = openClassroomTab()
        assertEquals(listOf("German A2 with Mr Weber"), list.classNames(1))
        val rows = list.requireView().findViewById<RecyclerView>(R.id.classroom_class_list)
        assertEquals("Open assignments: 1", rows.getChildAt(1).findViewById<TextView>(R.id.classroom_class_open_assignments).text.toString())

        rows.getChildAt(0).performClick()
        val host = dashboard.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        awaitMain { (host.primaryNavigationFragment as? ClassroomJoinFragment)?.view != null }
        val join = host.primaryNavigationFragment!!.requireView()
        val classText = join.findViewById<TextView>(R.id.classroom_join_class)
        join.findViewById<TextView>(R.id.classroom_join_code).text = "wrong1"
        awaitMain { classText.text.toString() == "No class has this code." }
        join.findViewById<TextView>(R.id.classroom_join_code).text = "eng4b1"
        awaitMain { classText.text.toString() == "English B1 evening group (Anna Kiss)" }
        // Bence signed in with his school: no name or consents are asked for.
        assertEquals(View.GONE, join.findViewById<View>(R.id.classroom_join_consents).visibility)
        awaitMain { join.findViewById<View>(R.id.classroom_join_button).isEnabled }
        // The list merges the fetches asked for within 400 ms of its last one: the user comes back later than that.
        Thread.sleep(400)
        join.findViewById<View>(R.id.classroom_join_button).performClick()

        awaitMain { (host.primaryNavigationFragment as? ClassroomClassListFragment)?.view != null }
        val back = host.primaryNavigationFragment as ClassroomClassListFragment
        assertEquals(listOf("English B1 evening group", "German A2 with Mr Weber"), back.classNames(2))
        // The dashboard's badge counts the new class's open assignments too.
        val open = runBlocking { app.appComponent.classroomRepositoryProvider.get().getClassroomClasses().sumOf { it.openAssignments ?: 0 } }
        awaitMain { dashboard.binding.bottomNavigation.getBadge(R.id.classroomClassListFragment)?.number == open }

        // Close leaves the tab for the learn tab.
        back.requireView().findViewById<MaterialToolbar>(R.id.classroom_class_list_toolbar).tapBack()
        awaitMain { dashboard.navController.currentDestination!!.id == R.id.learnFragment }
    }
}
