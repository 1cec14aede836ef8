package com.belriria.student.model.learning.exercise

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo

/**
 * A video with one question: one of the potential answers is right.
 */
data class YoutubeChooserExercise(
    override val id: Long,
    override val sessionId: String,
    val potentialAnswers: List<PotentialAnswer>,
    val video: YouTubeVideo,
) : Exercise()
