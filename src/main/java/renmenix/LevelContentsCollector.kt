package renmenix

import com.belriria.student.feature.dashboard.practice.practice_lessons.RalteVanType
import content.LevelContent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import search.emptystate.EmptyState.ChatbotNotFoundState
import search.emptystate.EmptyState.GrammarNotFoundState

internal suspend fun RenmeNixViewModelImpl.levelContentsCollector(levelContent: List<LevelContent>){
    // Nothing loaded so far and nothing new: show the empty state matching the screen type
    if(levelContentFlow.value.isEmpty() && levelContent.isEmpty()){
        // screenTypeFlow is a StateFlow, so first() returns its current value without waiting.
        emptyListContentTypeFlow.value = when(screenTypeFlow.first()) {
            RalteVanType.GRAMMAR -> GrammarNotFoundState
            RalteVanType.CONVERSATION -> ChatbotNotFoundState
        }
    }
    // Appends rather than replaces: existing [a, b] plus emitted [c] gives [a, b, c].
    levelContentFlow.update { it + levelContent }
}
