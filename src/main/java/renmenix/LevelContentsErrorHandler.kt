package renmenix

import androidx.lifecycle.viewModelScope
import lessoncontent.Lesson as LevelContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Restarts the level contents subscription after an error
internal fun SearchLessonsViewModelImpl.levelContentsErrorHandler(levelContents: Flow<List<LevelContent>>){
    // Runs in viewModelScope, so the restart ends when the view model is cleared.
    viewModelScope.launch {
        subscribeToLevelContentsFlow(levelContents)
    }
}
