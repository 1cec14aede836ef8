package practice

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.billing.sales.SalesMode
import com.belriria.student.model.billing.sales.SalesPosition
import com.belriria.student.model.core.LessonType
import expressionlist.ExpressionListAction
import expressionlist.ExpressionListViewModelImpl
import expressions.ExpressionListItem
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J30: a list type gives its expressions; favourites toggle; start lesson opens the lesson or sales. */
@RunWith(RobolectricTestRunner::class)
class ExpressionListTest {

    private val component = PracticeWiring.component

    private fun viewModel() = ExpressionListViewModelImpl(
        component.crashlyticsLoggerProvider.get(),
        PracticeWiring.userRepository(),
        component.dateTimeProvider.get(),
        component.expressionRepositoryProvider.get(),
        component.learningTimerProvider.get(),
        component.analyticsProvider.get(),
        component.vibratorProvider.get(),
    )

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun actionsOf(viewModel: ExpressionListViewModelImpl) = mutableListOf<ExpressionListAction>().also { actions ->
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.actions.collect { actions += it } }
    }

    @Test
    fun favouritesListLoadsTogglesAndStartsTheLesson() {
        val viewModel = viewModel()
        val actions = actionsOf(viewModel)

        viewModel.setScreenType(ExpressionListType.Favourite)
        idle()
        val items = viewModel.expressionItems.value
        assertEquals(listOf(1L, 7L), items.filterIsInstance<ExpressionListItem.ExpressionItem>().map { it.id })
        assertEquals(3, items.size)

        viewModel.onItemFavouriteButtonClicked(items.first() as ExpressionListItem.ExpressionItem)
        idle()
        assertFalse((viewModel.expressionItems.value.first() as ExpressionListItem.ExpressionItem).expression.isFavourite)

        viewModel.onStartLessonButtonClicked()
        idle()
        val open = actions.filterIsInstance<ExpressionListAction.OpenLesson>().single()
        assertEquals(LessonType.EXPRESSION_EXERCISE, open.lessonArguments.lessonType)
        assertEquals(ExpressionListType.Favourite, open.lessonArguments.expressionListType)
    }

    @Test
    fun lockedCategoryOpensSales() {
        val viewModel = viewModel()
        val actions = actionsOf(viewModel)
        val statistics = component.expressionRepositoryProvider.get().let { repository ->
            kotlinx.coroutines.runBlocking { repository.fetchExpressionStatistics() }
            repository.expressionStatistics.value!!
        }

        viewModel.setScreenType(ExpressionListType.Category(statistics.categories.first { it.title == "Travel" }))
        idle()
        viewModel.onStartLessonButtonClicked()
        idle()

        assertEquals(ExpressionListAction.OpenSales(SalesMode.FetchByPosition(SalesPosition.LOCKED_CONTENT)), actions.last())
    }
}
