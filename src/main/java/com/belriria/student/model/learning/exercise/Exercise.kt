package com.belriria.student.model.learning.exercise

/**
 * One exercise of a lesson as the server hands it out (without its solution).
 */
abstract class Exercise {
    abstract val id: Long
    abstract val sessionId: String
}
