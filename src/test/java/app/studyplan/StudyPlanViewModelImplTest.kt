package app.studyplan

import androidx.lifecycle.viewModelScope
import com.belriria.student.StudentApplication
import com.belriria.student.model.billing.sales.SalesMode
import chooser.ChooserLevel
import com.belriria.student.model.core.LanguageRes
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import dashboardtests.signIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StudyPlanViewModelImplTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val userRepository = graph.userRepositoryProvider.get()

    /** J21: placement test opens after 300 ms; start study shows the preloaded offer; lesson finished -> level updated. */
    @Test
    fun placementTestSalesAndLevelUpdate() {
        userRepository.signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val viewModel = StudyPlanViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), userRepository,
            graph.subscriptionRepositoryProvider.get(),
            graph.analyticsProvider.get(), graph.resourceProvider.get()
        )
        val actions = mutableListOf<StudyPlanAction>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { if (it != StudyPlanAction.Next) actions += it } }

        viewModel.showLessonType(LessonType.PLACEMENT_TEST)
        awaitUntil { actions.isNotEmpty() }
        assertEquals(LessonType.PLACEMENT_TEST, (actions.single() as StudyPlanAction.OpenPlacementTest).lessonArguments.lessonType)

        viewModel.onStartStudyButtonClicked()
        awaitUntil { actions.size == 2 }
        val sales = (actions[1] as StudyPlanAction.ShowSales).salesMode as SalesMode.Preloaded
        assertEquals("pro_yearly", sales.salesInfo.product.id)

        viewModel.onLessonFinished(1)
        awaitUntil { runBlocking { userRepository.getCurrentUser().currentLevel } == 1 }
    }

    /** J21: the header shows the current level and level info of a user made here. */
    @Test
    fun headerShowsCurrentLevel() {
        runBlocking {
            userRepository.signUpWithProvider(true, "", "google-id-token-new", AuthenticationProvider.GOOGLE, "android-2", "hu", false, false, false, false, null).first()
            userRepository.updateTargetLanguage(TargetLanguage(LanguageRes.EN))
            userRepository.updateUserLevel(3).first()
        }
        val viewModel = StudyPlanViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), userRepository,
            graph.subscriptionRepositoryProvider.get(),
            graph.analyticsProvider.get(), graph.resourceProvider.get()
        )
        viewModel.viewModelScope.launch { viewModel.headerFlow.collect {} }
        awaitUntil { viewModel.headerFlow.value.languageLevel != null }
        assertEquals("Intermediate", viewModel.headerFlow.value.titleText)
        assertEquals(ChooserLevel.LEVEL_3, viewModel.headerFlow.value.languageLevel)
    }
}
