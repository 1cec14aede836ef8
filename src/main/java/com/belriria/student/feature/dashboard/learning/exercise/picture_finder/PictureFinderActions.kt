/*
 * State the picture finder screen reads (check button, filled exercise id, checked options,
 * current question) and the touch, next and evaluation calls it makes.
 */
package com.belriria.student.feature.dashboard.learning.exercise.picture_finder

import com.belriria.student.common.Point
import com.belriria.student.model.learning.exercise.PotentialAnswer
import kotlinx.coroutines.flow.StateFlow

interface PictureFinderActions {
    val showCheckButton: StateFlow<Boolean>
    val exerciseIdIfFilled: StateFlow<Long?>
    val evaluatedGraphicalOptions: StateFlow<List<EvaluationResult.GraphicalOption>?>
    val activePotentialAnswer: StateFlow<PotentialAnswer?>
    fun jumpToNextExpression()
    fun onEvaluationRequested()
    fun onTouch(point: Point)
}
