package practice

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.belriria.student.feature.dashboard.practice.PracticeFragment
import com.belriria.student.feature.dashboard.practice.practice_expressions.PracticeExpressionsFragment
import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanFragment
import androidx.recyclerview.widget.RecyclerView
import com.belriria.student.R
import launcher.LessonLauncher
import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.LevelNameDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.emptystate.ListItem
import timer.TimerVisibility
import java.time.Duration

/** J26: the practice screen's three tabs; a chosen level reloads the lessons tab shown; pages switch its overlay. */
@RunWith(RobolectricTestRunner::class)
class PracticeScreenTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    @Test
    fun tabsLevelResultAndOverlayFlag() {
        // A free user signed up with Google.
        runBlocking {
            PracticeWiring.userRepository().signUpWithProvider(
                true, "", "google-id-token-new", AuthenticationProvider.GOOGLE, "android-1", "hu", false, false, false, false, null,
            ).first()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PracticeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()

        val binding = fragment.currentBinding
        assertEquals(
            listOf("Expressions", "Grammar", "Conversation"),
            (0 until binding.tabs.tabCount).map { binding.tabs.getTabAt(it)!!.text.toString() },
        )
        // The expressions tab's passive lesson opens the lesson.
        val expressions = fragment.childFragmentManager.findFragmentByTag("f0") as PracticeExpressionsFragment
        dashboardtests.awaitUntil { expressions.binding.startLessonButton.isEnabled }
        expressions.binding.startLessonButton.performClick()
        dashboardtests.awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.LESSON_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)

        binding.viewPager.setCurrentItem(1, false)
        idle()
        val grammar = fragment.childFragmentManager.findFragmentByTag("f1") as RalteVanFragment
        assertEquals(RalteVanType.GRAMMAR, grammar.viewModel.screenType.value)
        // The tab first takes the stored user's level from the database's thread (a later arrival
        // would replace the chosen level): wait for it.
        dashboardtests.awaitUntil { grammar.viewModel.levelContentItems.value.isNotEmpty() }

        // The level chooser's result goes to the lessons tab that shows.
        activity.supportFragmentManager.setFragmentResult(
            "selected_level_name_details_request_key",
            bundleOf("selected_level_name_details_bundle_key" to LevelNameDetails(level = 2)),
        )
        idle()
        val items = grammar.viewModel.levelContentItems.value
        assertEquals(ListItem.LevelHeader(LevelNameDetails(level = 2)), items.first())
        assertEquals(listOf(105L, 106L), items.filterIsInstance<ListItem.Lesson>().map { it.id })

        // A free lesson opens the lesson, a premium one the sales screen.
        val list = grammar.requireView().findViewById<RecyclerView>(R.id.practice_lessons_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        fun tap(id: Long) = list.findViewHolderForAdapterPosition(items.indexOfFirst { it is ListItem.Lesson && it.id == id })!!.itemView.performClick()
        tap(105L)
        idle()
        val lesson = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        tap(106L)
        idle()
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)

        // A page's overlay flag reaches the screen's view model.
        fragment.childFragmentManager.setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to false))
        idle()
        assertEquals(TimerVisibility.HIDE, fragment.viewModel.timerVisibility.value)
        fragment.childFragmentManager.setFragmentResult("CAN_SHOW_OVERLAY_REQUEST_KEY", bundleOf("CAN_SHOW_OVERLAY_BUNDLE_KEY" to true))
        idle()
        assertEquals(TimerVisibility.SHOW, fragment.viewModel.timerVisibility.value)
    }
}
