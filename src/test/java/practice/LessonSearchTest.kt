package practice

import android.os.Looper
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
