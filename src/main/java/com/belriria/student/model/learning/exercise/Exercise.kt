package com.belriria.student.model.learning.exercise

import learning.LessonFlowProgressItem
import learning.LessonItem

/**
 * One exercise of a lesson as the server hands it out (without its solution).
 */
abstract class Exercise : LessonItem, LessonFlowProgressItem {
    abstract val id: Long
    abstract val sessionId: String
}
