/*
 * The state and click handlers a word puzzle screen reads, implemented by WordPuzzleViewModelImpl.
 */
package app.zalrovo

import elviren.AnswerItem
import kotlinx.coroutines.flow.StateFlow

interface ViewModelCallbacks {
    val letters: StateFlow<List<AnswerItem>>
    val word: StateFlow<List<AnswerItem>>
    val userAnswer: StateFlow<AnswerItem>
    /**
     * In WordPuzzleViewModelImpl, this holds the exercise id once every letter is placed, and null
     * otherwise.
     */
    val exerciseIdIfFilled: StateFlow<Long?>
    fun onLetterClicked(id: Long)
    fun onSolvingFieldItemClicked(position: Int)
    fun onEvaluationRequested()
}
