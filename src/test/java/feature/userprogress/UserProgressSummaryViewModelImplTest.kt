package feature.userprogress

import androidx.lifecycle.viewModelScope
import com.belriria.student.StudentApplication
import com.belriria.student.feature.dashboard.learning.lesson.lesson_summary.LessonResultSummary
import dashboardtests.awaitUntil
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserProgressSummaryViewModelImplTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent

    private fun newViewModel(): Pair<UserProgressSummaryViewModelImpl, MutableList<DragAndDropEvent>> {
        val viewModel = UserProgressSummaryViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), graph.userRepositoryProvider.get(), graph.vibratorProvider.get()
        )
        val actions = mutableListOf<DragAndDropEvent>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }
        return viewModel to actions
    }

    /** J22: a level-up summary -> review, level-up animation timeline, skill items; primary -> Close without sales. */
    @Test
    fun levelUpSummaryRunsTheTimelineAndListsKnownSkills() {
        val (viewModel, actions) = newViewModel()
        viewModel.setArgument(
            LessonResultSummary(
                skillTypes = listOf(LessonResultSummary.SkillType("speaking", "Speaking"), LessonResultSummary.SkillType("dancing", "Dancing")),
                user = LessonResultSummary.SummaryUser(LessonResultSummary.SummaryLevel(0.75f, true)),
                showInAppReview = true,
            )
        )
        awaitUntil { actions.lastOrNull() == DragAndDropEvent.Finish }

        assertEquals(
            listOf(
                DragAndDropEvent.InAppReview, DragAndDropEvent.ShowLevelUp, DragAndDropEvent.Dismiss,
                DragAndDropEvent.LevelProgress(0.75f, true), DragAndDropEvent.Finish
            ),
            actions
        )
        assertTrue(viewModel.showOldLevel.value)
        assertEquals(listOf<SkillItem>(SkillItem.Speaking("Speaking")), viewModel.skillItems.value)

        viewModel.onPrimaryButtonClicked()
        awaitUntil { actions.size == 6 }
        assertEquals(DragAndDropEvent.Close, actions.last())
    }
}
