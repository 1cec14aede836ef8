/*
 * Loads the current user's level progressions into the view model's levelProgressions state once a
 * mode has been set.
 */
package app.dashboard.levelchooser

import androidx.lifecycle.viewModelScope
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserMode
import com.belriria.student.feature.dashboard.level_chooser.LevelChooserViewModelImpl
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun LevelChooserViewModelImpl.loadLevelProgressions() {
    // Suspends until observeMode emits a non-null mode; both branches are empty, so the mode only
    // controls when loading starts.
    when (observeMode().filterNotNull().first()) {
        is LevelChooserMode.SelectLevel -> {}
        is LevelChooserMode.ChangeLevel -> {}
    }
    val user = userRepository.getCurrentUser()
    // A user without a target language throws here, before any loading.
    val targetLanguage = user.targetLanguage!!
    val levelProgressionFlow =
        contentRepository.loadLevelProgressions(targetLanguage)
    withErrorHandling(levelProgressionFlow) {
        // Loading is tried once more after an error; a failure of that attempt is ignored
        it.onError { _: Throwable ->
            viewModelScope.launch {
                // The retry writes levelProgressions from its own viewModelScope coroutine,
                // separate from the main collection.
                levelProgressionFlow.catch { }.collect { levelProgressions.value = it }
            }
        }
    }.collectLatest { levelProgression ->
        levelProgressions.value = levelProgression
    }
}
