/*
 * Holds the state the fill-the-gap screen observes, plus its tap and check actions;
 * exerciseIdIfFilled stays null until every gap holds an answer.
 */
package dalsalix

import elviren.AnswerItem
import kotlinx.coroutines.flow.StateFlow

interface FillTheGapViewModel {
    val instructionText: StateFlow<String>
    val solvingFieldText: StateFlow<CharSequence?>
    val answerItems: StateFlow<List<AnswerItem>>
    val exerciseIdIfFilled: StateFlow<Long?>
    fun fillTheGapWithOption(item: AnswerItem)
    fun onEvaluationRequested()
}
