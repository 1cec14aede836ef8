package practice

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.ui.binding.AbstractPracticeBinding
import com.belriria.student.R
import com.belriria.student.feature.dashboard.learning.lesson.lesson_content.LessonArguments
import com.belriria.student.feature.dashboard.practice.search_lessons.RenmeNixFragment
import launcher.LessonLauncher
import org.robolectric.Robolectric
import renmenix.RenmeNixFragmentArgs
import org.robolectric.RuntimeEnvironment
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import renmenix.RenmeNixEffect
import renmenix.RenmeNixViewModelImpl
import search.emptystate.EmptyState
import search.emptystate.ListItem
import java.time.Duration

/** J29: search text (3+ characters, 500 ms) gives matching lessons or an empty state; taps navigate. */
@RunWith(RobolectricTestRunner::class)
class LessonSearchTest {

    @Test
    fun searchFiltersTheLessonsAndTapsNavigate() {
        val component = PracticeWiring.component
        val viewModel = RenmeNixViewModelImpl(
            component.crashlyticsLoggerProvider.get(),
            PracticeWiring.userRepository(),
            component.analyticsProvider.get(),
            component.learningTimerProvider.get(),
            component.lessonSearchPagerProvider.get(),
        )
        val effects = mutableListOf<RenmeNixEffect>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.actions.collect { effects += it } }
        fun search(text: String): List<ListItem> {
            viewModel.searchQuery.value = text
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            return viewModel.listItems.value
        }

        viewModel.setScreenType(RalteVanType.GRAMMAR)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ListItem.Empty(EmptyState.GrammarSearchInitialState)), viewModel.listItems.value)

        assertEquals(listOf(ListItem.Empty(EmptyState.MinimumSearchCharactersState)), search("pr"))
        val found = search("present").filterIsInstance<ListItem.Lesson>()
        assertEquals(listOf(101L, 102L, 105L), found.map { it.id })
        assertEquals(listOf(ListItem.Empty(EmptyState.GrammarNotFoundState)), search("zzz"))

        viewModel.onLessonSelected(found.first())
        viewModel.onSearchDismissed()
        shadowOf(Looper.getMainLooper()).idle()
        val open = effects[0] as RenmeNixEffect.NavigateToLesson
        assertEquals(101L, open.lessonArguments.lessonId)
        assertEquals(LessonType.GRAMMAR, open.lessonArguments.lessonType)
        assertEquals(RenmeNixEffect.NavigateToShop, effects[1])
    }
}

/** J29 on screen: the search header (PracticeBindingImpl through the mapper) filters the lessons; a tap opens the lesson, the timer the shop. */
@RunWith(RobolectricTestRunner::class)
class LessonSearchScreenTest {

    @Test
    fun typedTextListsLessonsAndTapsLaunch() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RenmeNixFragment().apply { arguments = RenmeNixFragmentArgs(RalteVanType.GRAMMAR).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = DataBindingUtil.getBinding<AbstractPracticeBinding>(fragment.requireView())!!
        fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        idle()
        assertEquals("Search grammar lessons", binding.searchInput.hint.toString())
        assertEquals(View.INVISIBLE, binding.searchButton.visibility)

        binding.searchInput.setText("present")
        idle()
        binding.list.measure(0, 0); binding.list.layout(0, 0, 1080, 1920)
        val titles = (0 until binding.list.childCount).map { binding.list.getChildAt(it).findViewById<TextView>(R.id.lesson_title).text.toString() }
        assertEquals(3, titles.size)
        assertEquals(View.VISIBLE, binding.searchButton.visibility)

        binding.list.getChildAt(0).performClick()
        idle()
        val lesson = shadowOf(activity).nextStartedActivity
        assertEquals(LessonLauncher.LESSON_ACTIVITY, lesson.component!!.className)
        assertEquals(101L, @Suppress("DEPRECATION") (lesson.extras!!.get(LessonLauncher.EXTRA_LESSON_ARGUMENTS) as LessonArguments).lessonId)

        binding.timerBinding.root.performClick()
        idle()
        assertEquals(LessonLauncher.SHOP_ACTIVITY, shadowOf(activity).nextStartedActivity.component!!.className)

        binding.searchButton.performClick()
        idle()
        assertEquals("", binding.searchInput.text.toString())
    }
}
