package practice

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.LevelNameDetails
import eventbus.AppEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import dashboardtests.signIn
import com.belriria.student.model.user.AuthenticationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import raltevan.RalteVanAction
import raltevan.RalteVanViewModel
import search.emptystate.ListItem
import java.time.Duration

/** J28: a level and a lesson type give the header and the lessons; taps open the lesson or sales. */
@RunWith(RobolectricTestRunner::class)
class RalteVanLessonsTest {

    private val component = PracticeWiring.component

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun viewModel() = RalteVanViewModel(
        component.crashlyticsLoggerProvider.get(),
        PracticeWiring.userRepository(),
        component.dateTimeProvider.get(),
        component.contentRepositoryProvider.get(),
        component.eventBusProvider.get(),
        component.analyticsProvider.get(),
    )

    @Test
    fun levelLessonsLoadAndTapsOpenTheLessonOrSales() {
        val viewModel = viewModel()
        val actions = mutableListOf<RalteVanAction>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.actions.collect { actions += it } }

        viewModel.setScreenType(RalteVanType.GRAMMAR)
        viewModel.updateLevel(LevelNameDetails(level = 1))
        viewModel.onStart() // the lessons tab appears
        idle()

        val items = viewModel.levelContentItems.value
        assertEquals(ListItem.LevelHeader(LevelNameDetails(level = 1)), items.first())
        val lessons = items.filterIsInstance<ListItem.Lesson>()
        assertEquals(listOf(101L, 102L, 103L, 104L), lessons.map { it.id })

        viewModel.onItemClicked(lessons.first { it.id == 103L })
        viewModel.onItemClicked(lessons.first { it.id == 101L })
        viewModel.onSearchIconClicked()
        idle()

        assertEquals(RalteVanAction.OpenSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)), actions[0])
        val open = actions[1] as RalteVanAction.OpenLesson
        assertEquals(101L, open.lessonArguments.lessonId)
        assertEquals(LessonType.GRAMMAR, open.lessonArguments.lessonType)
        assertEquals(RalteVanAction.SearchClicked(RalteVanType.GRAMMAR), actions[2])

        // A purchase reloads the list: the premium lessons are no longer sales-locked.
        component.practiceApiProvider.get().setSubscriptionActive(true)
        component.eventBusProvider.get().post(AppEvent.PurchaseEvent)
        idle()
        assertTrue(viewModel.levelContentItems.value.filterIsInstance<ListItem.Lesson>().none { it.isSalesLocked })
    }

    @Test
    fun theStoredUsersLevelLoadsItsLessonsOnceRead() {
        PracticeWiring.userRepository().signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val viewModel = viewModel()
        viewModel.setScreenType(RalteVanType.GRAMMAR)
        viewModel.onStart() // the tab appears before the user's level is read from the database

        // The level's lessons (or its empty state) replace the loading placeholders.
        dashboardtests.awaitUntil { viewModel.levelContentItems.value.let { it.size > 1 && it.none { item -> item is ListItem.Placeholder } } }
        assertEquals(2, viewModel.level.value?.level) // the signed-in user's level, as the server sends it
    }
}
