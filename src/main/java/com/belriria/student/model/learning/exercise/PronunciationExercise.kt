package com.belriria.student.model.learning.exercise

import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.learning.expression.Expression

/** An expression the learner says aloud, in [targetLanguage]. */
class PronunciationExercise(
    override val id: Long,
    override val sessionId: String,
    val expression: Expression,
    val targetLanguage: TargetLanguage?,
) : Exercise()
