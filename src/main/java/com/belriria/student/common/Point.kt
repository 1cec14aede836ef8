package com.belriria.student.common

/**
 * A point on a picture, as a fraction (0..1) of its width and height.
 */
data class Point(
    val x: Float,
    val y: Float,
)
