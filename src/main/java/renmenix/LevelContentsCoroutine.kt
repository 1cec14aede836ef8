package renmenix

import lessoncontent.Lesson as LevelContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun SearchLessonsViewModelImpl.subscribeToLevelContentsFlow(levelContents: Flow<List<LevelContent>>){
    // Each emitted list goes to levelContentsCollector; on error the handler restarts the
    // subscription once.
    withErrorHandling(
        levelContents.onEach {
            levelContentsCollector(it)
        }
    ) {
        it.onError("subscribeToLevelContentsFlow") {
            levelContentsErrorHandler(levelContents)
        }
    }.collect()
}
