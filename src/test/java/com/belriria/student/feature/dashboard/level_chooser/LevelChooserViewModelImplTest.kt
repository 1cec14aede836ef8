package com.belriria.student.feature.dashboard.level_chooser

import androidx.lifecycle.viewModelScope
import app.injection.AppComponentImpl
import com.belriria.student.StudentApplication
import com.belriria.student.model.core.LessonType
import com.belriria.student.model.user.AuthenticationProvider
import dashboardtests.awaitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LevelChooserViewModelImplTest {

    private val graph: AppComponentImpl = (RuntimeEnvironment.getApplication() as StudentApplication).appComponent
    private val userRepository = graph.userRepositoryProvider.get()
    private val contentRepository = graph.contentRepositoryProvider.get()

    private fun signedInViewModel(): Pair<LevelChooserViewModelImpl, MutableList<LevelChooserAction>> {
        runBlocking {
            userRepository.signUpWithProvider(false, "", "google-id-token-anna", AuthenticationProvider.GOOGLE, "android-1", "hu", false, false, false, false, null).first()
        }
        val viewModel = LevelChooserViewModelImpl(
            graph.crashlyticsLoggerProvider.get(), userRepository, contentRepository,
            graph.analyticsProvider.get(), graph.vibratorProvider.get()
        )
        val actions = mutableListOf<LevelChooserAction>()
        viewModel.viewModelScope.launch { viewModel.actions.collect { actions += it } }
        return viewModel to actions
    }

    private fun LevelChooserViewModelImpl.loadedItems(): List<LoadedState> {
        awaitUntil { observeLevelProgressions().value!!.none { it.isPlaceholder } }
        return observeLevelProgressions().value!!
    }

    /** J19: 13 placeholders, then the course's levels; pick a level and continue -> level changed. */
    @Test
    fun changeLevelShowsTheCourseLevelsAndMovesTheUser() {
        val (viewModel, actions) = signedInViewModel()
        assertEquals(13, viewModel.observeLevelProgressions().value!!.size)

        viewModel.setMode(LevelChooserMode.ChangeLevel())
        val items = viewModel.loadedItems()
        assertEquals(listOf(0, 1, 2, 3, 4, 5), items.map { it.level })
        awaitUntil { viewModel.observeLevelProgressions().value!!.first { it.level == 2 }.state == LevelState.SELECTED }
        assertEquals(LevelState.DISABLED, items.first { it.level == 5 }.state)

        viewModel.onItemClicked(items.first { it.level == 3 })
        awaitUntil { viewModel.observeLevelProgressions().value!!.first { it.level == 3 }.state == LevelState.SELECTED }
        viewModel.onContinueButtonClicked()
        awaitUntil { actions.isNotEmpty() }

        assertEquals(LevelChooserAction.OpenLevelChange(3, true), actions.single())
        assertEquals(3, runBlocking { userRepository.getCurrentUser().currentLevel })
    }

    @Test
    fun disabledLevelIsNotSelectedAndPlacementTestOpensTheLesson() {
        val (viewModel, actions) = signedInViewModel()
        viewModel.setMode(LevelChooserMode.ChangeLevel())
        val items = viewModel.loadedItems()

        viewModel.onItemClicked(items.first { it.level == 5 })
        viewModel.onSolvePlacementTestButtonClicked()
        awaitUntil { actions.isNotEmpty() }

        assertTrue(viewModel.observeLevelProgressions().value!!.none { it.level == 5 && it.state == LevelState.SELECTED })
        assertEquals(LessonType.PLACEMENT_TEST, (actions.single() as LevelChooserAction.OpenLesson).lessonArguments.lessonType)
    }
}
