/*
 * Holds a single-choice exercise's questions and its optional audio; the reading and listening
 * variants add nothing beyond their own type.
 */
package com.belriria.student.feature.dashboard.learning.exercise.single_choice

import com.belriria.student.model.learning.exercise.Audio
import com.belriria.student.model.learning.exercise.Exercise
import com.belriria.student.model.learning.exercise.PotentialAnswer

/**
 * Questions with options; one option per question is chosen.
 */
open class SingleChoiceExercise(
    override val id: Long,
    override val sessionId: String,
    val questions: List<Question>,
    val audio: Audio?,
) : Exercise() {

    /**
     * One question with its text and the options offered for it, each a PotentialAnswer.
     */
    data class Question(
        val id: Long,
        val text: String,
        val options: List<PotentialAnswer>,
    )
}

/** Several questions on a text. */
class MultipleChoiceReadingExercise(
    id: Long,
    sessionId: String,
    questions: List<Question>,
    audio: Audio?,
) : SingleChoiceExercise(id, sessionId, questions, audio)

/** Several questions on a recording. */
class MultipleChoiceListeningExercise(
    id: Long,
    sessionId: String,
    questions: List<Question>,
    audio: Audio?,
) : SingleChoiceExercise(id, sessionId, questions, audio)
