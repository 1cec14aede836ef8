package com.belriria.student.model.learning.exercise

import com.belriria.student.model.core.TargetLanguage

/** A gapped text ("[]" marks a gap) whose gaps are answered by typing, in [targetLanguage]. */
class BlanksExercise(
    override val id: Long,
    override val sessionId: String,
    val sourceText: String,
    val audio: Audio?,
    val targetLanguage: TargetLanguage,
) : Exercise()
