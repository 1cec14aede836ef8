/*
 * Appends each loaded lesson batch to the stored level content, choosing an empty state by screen
 * type when both are empty.
 */
package renmenix

import com.belriria.student.feature.dashboard.practice.practice_lessons.PracticeLessonsType
import lessoncontent.Lesson as LevelContent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import search.emptystate.EmptyState.ChatbotNotFoundState
import search.emptystate.EmptyState.GrammarNotFoundState

internal suspend fun SearchLessonsViewModelImpl.levelContentsCollector(levelContent: List<LevelContent>){
    // Nothing loaded so far and nothing new: show the empty state matching the screen type
    if(this.levelContent.value.isEmpty() && levelContent.isEmpty()){
        // Suspends until a non-null screen type is set; the when has no else, so these two cases
        // cover every PracticeLessonsType.
        emptyListContentType.value = when(screenTypeFlow.filterNotNull().first()) {
            PracticeLessonsType.GRAMMAR -> GrammarNotFoundState
            PracticeLessonsType.CONVERSATION -> ChatbotNotFoundState
        }
    }
    // Appends rather than replaces, so emissions accumulate.
    this.levelContent.update { it + levelContent }
}
