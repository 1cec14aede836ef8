/*
 * What a video answer-choice screen uses: answer chips, the exercise id once filled, selection and
 * evaluation.
 */
package elviren

import kotlinx.coroutines.flow.StateFlow

interface YoutubeChooserViewModel {
    val answers: StateFlow<List<AnswerItem>>
    val exerciseIdIfFilled: StateFlow<Long?>
    fun selectAnswer(answerId: Long)
    fun onEvaluationRequested()
}
