/*
 * Loads the user's level info from the user repository and, for each emitted value, stores the
 * current level and that info in the view model and then sends a Next action. Errors go through
 * the view model's withErrorHandling under the "getCurrentLevelInfo" key, whose handler starts the
 * same load again in viewModelScope.
 */
package app.studyplan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import chooser.ChooserLevel as LanguageLevel
import app.level.LevelInfo

class GetCurrentLevelInfoJob(private val viewModel: StudyPlanViewModelImpl) {

    suspend fun run() {
        val flow = viewModel.userRepository.getLevelInfo()
        // collectLatest cancels a still-running collector call when a newer LevelInfo arrives, so
        // only the latest emission finishes its updates.
        viewModel.withErrorHandling(flow) { it.onError("getCurrentLevelInfo", GetCurrentLevelInfoErrorHandler(viewModel)) }.collectLatest(CurrentLevelCollector(viewModel))
    }

    class CurrentLevelCollector(private val viewModel: StudyPlanViewModelImpl) : suspend (LevelInfo) -> Unit {
        override suspend fun invoke(value: LevelInfo) {
            // The level comes from the repository's current user, not from the emitted LevelInfo.
            viewModel.getMutableCurrentLevel.value = LanguageLevel.fromLevel(viewModel.userRepository.getCurrentUser().currentLevel)
            viewModel.getMutableLevelInfo.value = value
            // Both state fields are set before Next is sent, so whatever handles the action reads
            // the updated values.
            viewModel.actions.send(StudyPlanAction.Next)
        }
    }

    // Loads the level info once more in the view model's scope; a failure of that attempt is ignored
    class GetCurrentLevelInfoErrorHandler(private val viewModel: StudyPlanViewModelImpl) : suspend (Throwable) -> Unit {
        override suspend fun invoke(throwable: Throwable) {
            viewModel.viewModelScope.launch {
                viewModel.userRepository.getLevelInfo().catch { }.collectLatest(CurrentLevelCollector(viewModel))
            }
        }
    }
}
