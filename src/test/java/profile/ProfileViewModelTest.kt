package profile

import androidx.lifecycle.viewModelScope
import com.belriria.student.StudentApplication
import com.belriria.student.R
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.feature.dashboard.level_chooser.LoadedState
import com.belriria.student.model.user.AuthenticationProvider
import course.SelectedCourse
import dashboardtests.awaitUntil
import dashboardtests.signIn
import features.FeatureType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import notification.DropdownNotificationViewModelImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import results.LearningResults
import review.LeaveReviewButtonVisibility
import settings.ChatbotMessageType

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {

    private val graph = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val userRepository = graph.userRepositoryProvider.get()

    private fun newViewModel(osVersion: Int = 35): Pair<ProfileViewModel, MutableList<DragAndDropEvent>> {
        val viewModel = ProfileViewModel(
            graph.crashlyticsLoggerProvider.get(), userRepository, graph.dateTimeProvider.get(),
            graph.userSettingsRepositoryProvider.get(), DropdownNotificationViewModelImpl(), osVersion,
            graph.learningResultsRepositoryProvider.get(),
        )
        val events = mutableListOf<DragAndDropEvent>()
        viewModel.viewModelScope.launch { viewModel.getActionEvents().collect { events += it } }
        return viewModel to events
    }

    /** J24: the user's name, language and level cards, learning statistics with the streak; upgrade and info events. */
    @Test
    fun profileShowsTheUserAndTheLearningResults() {
        userRepository.signIn(AuthenticationProvider.GOOGLE, "", "google-id-token-anna")
        val (viewModel, events) = newViewModel()
        viewModel.viewModelScope.launch { viewModel.getCurrentLevel().collect {} }
        viewModel.viewModelScope.launch { viewModel.getCurrentLanguage().collect {} }

        awaitUntil { !viewModel.getIsFirstLoading().value }
        // 12 + 20 + 8 + 15 minutes; learnt today, yesterday and the day before, not three days ago
        assertEquals(LearningResults(55, 14, 3), viewModel.getLearningResults().value)
        awaitUntil { viewModel.getUser().value != null && !viewModel.getCurrentLevel().value.isLoading }
        assertEquals("Anna Kovacs", viewModel.getUser().value!!.fullName)
        val level = viewModel.getCurrentLevel().value as LoadedState
        val details = viewModel.getUser().value!!.currentLevelNameDetails
        assertEquals(details.level, level.level)
        assertEquals(details.displayLevel, level.name)
        assertEquals(chooser.ChooserLevel.fromLevel(details.level).iconRes, level.iconRes)
        awaitUntil { !viewModel.getCurrentLanguage().value.isLoading }
        assertEquals(R.string.language_name_en, (viewModel.getCurrentLanguage().value as SelectedCourse).label)

        viewModel.onUpgradeClicked()
        viewModel.showCertificatesMissingFeature()
        viewModel.onLevelTextViewFadeIn()
        awaitUntil { events.size == 3 }
        assertEquals(DragAndDropEvent.Upgrade, events[0])
        assertEquals(DragAndDropEvent.ShowInfo(InfoType.MissingFeature(FeatureType.CERTIFICATES)), events[1])
        assertTrue(events[2] is DragAndDropEvent.LevelProgress)
    }

    @Test
    fun tooltipsOnlyFromAndroid10AndReviewButtonHiddenAtTheBottom() {
        userRepository.signIn(AuthenticationProvider.DKT, "dkt-access-token-bence", null)
        runBlocking { graph.userSettingsRepositoryProvider.get().updateSettings(mapOf(ChatbotMessageType.SHOW_REX_NEW_APP_REVIEW to true)).collect {} }

        val (oldDevice, oldEvents) = newViewModel(osVersion = 28)
        oldDevice.onStart()
        val (viewModel, events) = newViewModel(osVersion = 29)
        viewModel.viewModelScope.launch { viewModel.getLeaveReviewButtonVisibility().collect {} }
        viewModel.viewModelScope.launch { viewModel.getShowMissingFeatures().collect {} }
        viewModel.onStart()
        viewModel.onStart()
        awaitUntil { events.isNotEmpty() }
        awaitUntil(1_000) { true }
        assertEquals(listOf<DragAndDropEvent>(DragAndDropEvent.ShowTooltips), events)
        assertTrue(oldEvents.isEmpty())

        awaitUntil { viewModel.getLeaveReviewButtonVisibility().value == LeaveReviewButtonVisibility.SHOW }
        viewModel.setScrolledToBottom(true)
        awaitUntil { viewModel.getLeaveReviewButtonVisibility().value == LeaveReviewButtonVisibility.HIDE }
        // a DKT member has every feature
        assertEquals(false, viewModel.getShowMissingFeatures().value)
        // Bence learnt yesterday and the day before, not yet today: the streak still counts
        awaitUntil { viewModel.getLearningResults().value != null }
        assertEquals(LearningResults(15, 3, 2), viewModel.getLearningResults().value)
    }
}
