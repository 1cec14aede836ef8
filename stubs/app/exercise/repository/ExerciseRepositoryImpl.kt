// Stands in for the app's exercise repository, whose only work is to ask the backend server:
// here it asks the in-process server replacement api.ExerciseApi.
package app.exercise.repository

import api.ExerciseApi
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.EvaluationRequest
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.EvaluationResult
import dragdrop.model.ExerciseWithPronunciationSolution
import evaluation.ExerciseEvaluation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import veldabex.ExerciseWithGapsSolution

class ExerciseRepositoryImpl(private val api: ExerciseApi) : ExerciseRepository {

    private fun ExerciseApi.Verdict.toEvaluation() = ExerciseEvaluation(
        isCorrect,
        items.map { (id, correct) -> ExerciseEvaluation.AnswerEvaluation(id, correct) },
    )

    override fun evaluate(solution: ExerciseWithGapsSolution): Flow<ExerciseEvaluation> = flow {
        emit(api.evaluateTexts(solution.exerciseId, solution.gapAnswers.mapValues { it.value.text }).toEvaluation())
    }

    override fun evaluate(request: evaluationrequest.EvaluationRequest): Flow<ExerciseEvaluation> = flow {
        emit(api.evaluateChoices(request.exerciseId, request.points.associate { it.questionId to it.answerId }).toEvaluation())
    }

    override fun evaluate(request: request.EvaluationRequest): Flow<ExerciseEvaluation> = flow {
        emit(api.evaluateChoices(request.exerciseId, request.answers.associate { it.questionId to it.optionId }).toEvaluation())
    }

    override fun evaluate(request: EvaluationRequest): Flow<EvaluationResult> = flow {
        val verdict = api.evaluatePoints(request.exerciseId, request.selectedPoints)
        val options = api.areas(request.exerciseId).map { (questionId, area) ->
            EvaluationResult.GraphicalOption(
                questionId, area[0], area[1], area[2], area[3],
                request.selectedPoints[questionId], verdict.items[questionId] == true,
            )
        }
        emit(EvaluationResult(verdict.isCorrect, options))
    }

    override fun evaluate(solution: ExerciseWithPronunciationSolution): Flow<ExerciseEvaluation> = flow {
        emit(api.evaluateTexts(solution.exerciseId, mapOf(-1L to solution.answer)).toEvaluation())
    }
}
