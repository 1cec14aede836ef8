package practice

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerAction
import com.belriria.student.feature.dashboard.learning.flash_card.FlashCardsPagerViewModelImpl
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J33: paging through the cards reports the current card; next on the last page finishes. */
@RunWith(RobolectricTestRunner::class)
class FlashCardsPagerTest {

    @Test
    fun pagesReportTheCurrentCardAndTheLastOneFinishes() {
        val component = PracticeWiring.component
        val expressions = runBlocking {
            component.expressionRepositoryProvider.get().loadPage(ExpressionListType.Active, 0).first().expressions
        }.take(2)
        val viewModel = FlashCardsPagerViewModelImpl(
            component.crashlyticsLoggerProvider.get(),
            PracticeWiring.userRepository(),
            component.audioPlayerProvider.get(),
            component.vibratorProvider.get(),
        )
        val actions = mutableListOf<FlashCardsPagerAction>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.actionsFlow.collect { actions += it } }
        // The pager screen observes whether the last page shows.
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { viewModel.isLastPage.collect {} }

        viewModel.setArguments(expressions, instructionVisible = true)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onPageSelected(0)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onNextButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onPageSelected(1)
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onNextButtonClicked()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(
                FlashCardsPagerAction.NotifyParentAboutCurrentExpression(expressions[0].id),
                FlashCardsPagerAction.NavigateToNextFlashcard(1),
                FlashCardsPagerAction.NotifyParentAboutCurrentExpression(expressions[1].id),
                FlashCardsPagerAction.ReturnFinishedResult,
            ),
            actions,
        )
        assertEquals(expressions.associate { it.id to it.isFavourite }, viewModel.expressionsFavouriteState.states)
    }
}
