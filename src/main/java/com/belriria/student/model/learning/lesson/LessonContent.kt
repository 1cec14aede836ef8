package com.belriria.student.model.learning.lesson

import app.lesson.content.InstructionType

/** A lesson content page: what its instruction asks for. */
data class LessonContent(
    val instruction: InstructionType,
)
