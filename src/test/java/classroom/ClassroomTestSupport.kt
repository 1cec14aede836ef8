package classroom

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import dashboardtests.dashboardFromLauncher
import dashboardtests.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (work on Room's threads included), at most 5 s. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
    }
}

/** Signs Bence (user 2 of the server's data, in class-2) in with his school account; returns him. */
fun signInBence(app: StudentApplication): User = runBlocking {
    val repository = app.appComponent.userRepositoryProvider.get()
    repository.signIn(AuthenticationProvider.DKT, "dkt-access-token-bence", null)
    repository.getCurrentUser()
}

/** The classroom tab of the dashboard that the launcher opens for the signed-in member. */
fun openClassroomTab(): Pair<DashboardActivity, ClassroomClassListFragment> {
    val dashboard = dashboardFromLauncher()
    val navigation = dashboard.binding.bottomNavigation
    awaitMain { navigation.menu.findItem(R.id.classroomClassListFragment).isVisible }
    navigation.selectedItemId = R.id.classroomClassListFragment
    var list: ClassroomClassListFragment? = null
    awaitMain {
        list = dashboard.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? ClassroomClassListFragment
        list?.view != null
    }
    return dashboard to list!!
}

/** The class names the list shows, once it shows [count] of them. */
fun ClassroomClassListFragment.classNames(count: Int): List<String> {
    val rows = requireView().findViewById<RecyclerView>(R.id.classroom_class_list)
    var names = emptyList<String>()
    awaitMain {
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        names = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.classroom_class_name)?.text?.toString() }
        names.size == count
    }
    return names
}

/** Taps the class [name] on the list; returns the classroom screen that the app starts, started as Android does. */
fun ClassroomClassListFragment.openClass(name: String): ClassroomActivity {
    val rows = requireView().findViewById<RecyclerView>(R.id.classroom_class_list)
    (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.classroom_class_name)?.text == name }.performClick()
    awaitMain { shadowOf(requireActivity()).peekNextStartedActivity() != null }
    val intent = shadowOf(requireActivity()).nextStartedActivity
    assertEquals(ClassroomActivity::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(ClassroomActivity::class.java, intent).setup().get()
}
