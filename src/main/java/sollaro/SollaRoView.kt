package sollaro

import kotlinx.coroutines.flow.StateFlow
import exercise.common.ExerciseViewModel
import result.ExerciseResult
import com.belriria.student.feature.dashboard.learning.exercise.memory.SollaRo

/**
 * Exercise view model whose exercise is a SollaRo and whose result is an ExerciseResult.
 */
interface SollaRoView : ExerciseViewModel<SollaRo, ExerciseResult> {
    val cards: StateFlow<List<CardItem>>
    val solutions: StateFlow<List<SolutionItem>>
    val cardsById: StateFlow<Map<Int, SessionCardData>>
    fun onCardSelected(sessionCardData: SessionCardData)
    fun showSolution(sessionCardData: SessionCardData)
    fun clearSelection()
    fun setProgress(progress : Int)
    /**
     * Suspending, so it can only be called from a coroutine.
     */
    suspend fun showCompletion(isCorrect: Boolean)
}
