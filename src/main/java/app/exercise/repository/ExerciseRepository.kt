/*
 * Declares one evaluate overload per kind of answer, and the argument's type picks the overload.
 * Each returns a flow of the evaluation; the picture finder's flow carries its own result type.
 */
package app.exercise.repository

import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.EvaluationResult
import dragdrop.model.ExerciseWithPronunciationSolution
import evaluation.ExerciseEvaluation
import kotlinx.coroutines.flow.Flow
import veldabex.ExerciseWithGapsSolution
import com.belriria.student.feature.dashboard.learning.exercise.picture_finder.EvaluationRequest as PictureFinderRequest

/**
 * Sends an exercise's answer to the server, which compares it with the solution.
 */
interface ExerciseRepository {
    fun evaluate(solution: ExerciseWithGapsSolution): Flow<ExerciseEvaluation>

    /**
     * The request types of this overload and the next two share a simple name and differ only by
     * package.
     */
    fun evaluate(request: evaluationrequest.EvaluationRequest): Flow<ExerciseEvaluation>

    fun evaluate(request: request.EvaluationRequest): Flow<ExerciseEvaluation>

    fun evaluate(request: PictureFinderRequest): Flow<EvaluationResult>

    fun evaluate(solution: ExerciseWithPronunciationSolution): Flow<ExerciseEvaluation>
}
