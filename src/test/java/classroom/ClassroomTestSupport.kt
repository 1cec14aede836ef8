package classroom

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import com.belriria.student.StudentApplication
import com.belriria.student.feature.classroom.class_list.ClassroomClassListFragment
import com.belriria.student.feature.classroom.parent.ClassroomActivity
import com.belriria.student.feature.dashboard.DashboardActivity
import com.belriria.student.feature.onboarding.OnboardingActivity
import com.belriria.student.model.user.User
import dashboardtests.dashboardFromLauncher
import dashboardtests.awaitUntil
import dashboardtests.signInWithDkt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

/** Bence (user 2 of the server's data, in class-2) signs in on the launcher's welcome with his school account, and joins the class with [code] if given; returns him. */
fun OnboardingActivity.signInBence(code: String? = null): User {
    signInWithDkt()
    awaitUntil { isFinishing }
    val graph = (application as StudentApplication).appComponent
    val users = graph.userRepositoryProvider.get()
    val user = runBlocking { users.getCurrentUser() }
    if (code == null) return user
    // The join stores the membership in the user's row: wait until the row's observers heard of it, so that
    // what starts next doesn't reload for it.
    var rows = 0
    val watch = CoroutineScope(Dispatchers.Main).launch { users.observeUserById(100L).collect { rows++ } }
    awaitUntil { rows == 1 }
    runBlocking { graph.classroomRepositoryProvider.get().joinClassroom(user, code, user.fullName, null).first() }
    awaitUntil { rows == 2 }
    watch.cancel()
    return user
}

/** The classroom tab of the dashboard that the launcher opens for Bence (who joined the class with [code] first). */
fun openClassroomTab(code: String? = null): Pair<DashboardActivity, ClassroomClassListFragment> {
    val dashboard = dashboardFromLauncher { signInBence(code) }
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
