package renmenix

import lessoncontent.Lesson as LevelContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// Restarts the level contents subscription once after an error
internal suspend fun SearchLessonsViewModelImpl.levelContentsErrorHandler(levelContents: Flow<List<LevelContent>>){
    // Runs in the failed subscription's coroutine, so the restart ends with the search job; a
    // failure of the restart is ignored.
    levelContents.onEach { levelContentsCollector(it) }.catch { }.collect()
}
