/*
 * Runs the lesson search from the grammar tab end to end in one test. It opens the practice tab,
 * moves to the grammar page, taps its search button and follows the started SearchLessonsActivity.
 * The search fragment's data binding gives the input, list, buttons and toolbar, and titles and
 * emptyState lay the list out on every call before reading its rows. The typed texts are checked
 * in order: a search with no result, a too-short text, then a matching text whose first row,
 * timer, clear button and back are tapped in turn.
 */
package practice

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ui.binding.AbstractPracticeBinding
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.SearchLessonsFragment
import com.belriria.student.feature.dashboard.practice.search_lessons.parent.SearchLessonsActivity
import dashboardtests.awaitUntil
import launcher.LessonLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lesson search activity from the grammar tab's search icon: 3+ characters list the lessons; taps launch; back finishes. */
@RunWith(RobolectricTestRunner::class)
class LessonSearchScreenTest {

    @After
    fun close() = PracticeWiring.close()

    @Test
    fun typedTextListsLessonsAndTapsLaunch() {
        val (activity, practice) = PracticeWiring.openPracticeTab()
        practice.currentBinding.viewPager.setCurrentItem(1, false)
        // The grammar page, tagged f1, is looked up only after the pager has moved to it, so its
        // view is awaited before its search button is found.
        awaitUntil { practice.childFragmentManager.findFragmentByTag("f1")?.view != null }
        (practice.childFragmentManager.findFragmentByTag("f1") as PracticeLessonsFragment).requireView()
            .findViewById<View>(R.id.practice_lessons_search_button).performClick()
        val search = PracticeWiring.follow<SearchLessonsActivity>(activity)
        val fragment = search.supportFragmentManager.findFragmentById(R.id.search_lessons_container) as SearchLessonsFragment
        // The binding is read from the fragment's already inflated root view; the !! fails the
        // test if no binding is attached.
        val binding = DataBindingUtil.getBinding<AbstractPracticeBinding>(fragment.requireView())!!
        assertEquals("Search grammar lessons", binding.searchInput.hint.toString())
        fun titles(): List<String> {
            binding.list.measure(0, 0); binding.list.layout(0, 0, 1080, 1920)
            return (0 until binding.list.childCount).mapNotNull { binding.list.getChildAt(it).findViewById<TextView>(R.id.lesson_title)?.text?.toString() }
        }

        fun emptyState(): List<String> {
            binding.list.measure(0, 0); binding.list.layout(0, 0, 1080, 1920)
            // Reads the title and description of the first row as a pair. A missing text view
            // gives an empty string and an empty list gives an empty result, so a list that is
            // still loading never equals the expected pair.
            return binding.list.getChildAt(0)?.let { row -> listOf(R.id.empty_state_title, R.id.empty_state_description).map { row.findViewById<TextView>(it)?.text?.toString().orEmpty() } }.orEmpty()
        }

        // A search that finds nothing shows its title; a too-short text after it shows only its hint.
        binding.searchInput.setText("zzz")
        awaitUntil { emptyState() == listOf("No grammar lesson found", "Try another word.") }
        binding.searchInput.setText("pr")
        // Besides the hint text, the view model's first item must be the Empty item and no row may
        // carry a lesson title, so stale results from the earlier search are ruled out.
        awaitUntil { fragment.viewModel.listItems.value.firstOrNull() is search.emptystate.ListItem.Empty && titles().isEmpty() && emptyState() == listOf("", "Type at least 3 characters.") }
        binding.searchInput.setText("present")
        // Three lessons are expected for this text.
        awaitUntil { titles().size == 3 }
        assertEquals(View.VISIBLE, binding.searchButton.visibility)

        binding.list.getChildAt(0).performClick()
        awaitUntil { shadowOf(search).peekNextStartedActivity() != null }
        val lesson = shadowOf(search).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        // The first row's lesson has id 101, read from the LessonArguments that the launch puts in
        // the intent.
        assertEquals(101L, @Suppress("DEPRECATION") (lesson.extras!!.get(LessonLauncher.EXTRA_LESSON_ARGUMENTS) as LessonArguments).lessonId)

        // Tapping the timer's root view must open the shop activity.
        binding.timerBinding.root.performClick()
        awaitUntil { shadowOf(search).peekNextStartedActivity() != null }
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(search).nextStartedActivity.component!!.className)

        // The search button clears the typed text here.
        binding.searchButton.performClick()
        awaitUntil { binding.searchInput.text.isNullOrEmpty() }
        binding.toolbar.run { (0 until childCount).map(::getChildAt).first { it is android.widget.ImageButton } }.performClick()
        awaitUntil { search.isFinishing }
    }
}
