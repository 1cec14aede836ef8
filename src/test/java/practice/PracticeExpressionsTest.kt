package practice

import android.os.Looper
import app.practice.ui.NavigationEvent
import app.practice.ui.PracticeExpressionsViewModel
import categories.ExpressionCategoryItem
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.core.LessonType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J27: 24 placeholders, then the categories; a category opens its list; the passive lesson opens; tooltips start. */
@RunWith(RobolectricTestRunner::class)
class PracticeExpressionsTest {

    private val component = PracticeWiring.component

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    @Test
    fun statisticsCategoriesPassiveLessonAndTooltips() {
        val viewModel = PracticeExpressionsViewModel(
            component.crashlyticsLoggerProvider.get(),
            PracticeWiring.userRepository(),
            component.dateTimeProvider.get(),
            component.learningTimerProvider.get(),
            component.flavorProvider.get(),
            component.expressionRepositoryProvider.get(),
            component.userSettingsRepositoryProvider.get(),
            component.analyticsProvider.get(),
        )
        val actions = mutableListOf<NavigationEvent>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.actions.collect { actions += it } }
        val placeholders = viewModel.expressionCategoryItems.value
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.expressionCategoryItems.collect {} }
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.isStartPassiveExpressionsLessonButtonEnabled.collect {} }

        assertEquals(24, placeholders.size)
        assertTrue(placeholders.all { it is ExpressionCategoryItem.Placeholder })
        // The categories load on the main looper; the tooltip check reads the settings store on its own thread.
        dashboardtests.awaitUntil {
            viewModel.expressionCategoryItems.value.any { it is ExpressionCategoryItem.Category } &&
                viewModel.isStartPassiveExpressionsLessonButtonEnabled.value && actions.isNotEmpty()
        }

        val categories = viewModel.expressionCategoryItems.value.filterIsInstance<ExpressionCategoryItem.Category>()
        assertEquals(listOf("Greetings", "At the restaurant", "Travel", "At work"), categories.map { it.category.title })
        assertTrue(viewModel.isStartPassiveExpressionsLessonButtonEnabled.value)

        viewModel.onCategoryClicked(categories.first())
        viewModel.onCategoryClicked(placeholders.first())
        viewModel.onFavouriteTabSelected()
        viewModel.onStartPassiveLessonClicked()
        idle()

        assertEquals(NavigationEvent.StartPracticeComponentsTooltipFlow, actions.first())
        val rest = actions.drop(1)
        assertEquals(NavigationEvent.NavigateToExpressionList(ExpressionListType.Category(categories.first().category)), rest[0])
        assertEquals(NavigationEvent.NavigateToExpressionList(ExpressionListType.Favourite), rest[1])
        val lesson = rest[2] as NavigationEvent.NavigateToLesson
        assertEquals(LessonType.EXPRESSION_EXERCISE, lesson.lessonArguments.lessonType)
        assertEquals(ExpressionListType.Passive, lesson.lessonArguments.expressionListType)
        assertEquals(3, rest.size)
    }
}
