package com.belriria.student.model.learning.lesson

import com.belriria.student.model.learning.expression.Expression
import learning.LessonItem

/** A run of flash cards inside a lesson. */
data class FlashCards(
    val expressions: List<Expression>,
) : LessonItem
