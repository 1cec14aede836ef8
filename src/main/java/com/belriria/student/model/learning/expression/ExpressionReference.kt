package com.belriria.student.model.learning.expression

/** An expression named inside another one's text, with its translation. */
data class ExpressionReference(
    val expression: String,
    val translation: String,
)
