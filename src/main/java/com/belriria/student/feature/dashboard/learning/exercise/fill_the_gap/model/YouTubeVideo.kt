package com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model

/**
 * A video of the video platform, played from [startSeconds].
 */
data class YouTubeVideo(
    val videoId: String,
    val startSeconds: Float = 0f,
)
