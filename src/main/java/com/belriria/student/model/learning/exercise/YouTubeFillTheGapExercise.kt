package com.belriria.student.model.learning.exercise

import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import domain.ExerciseType
import exercise.DragOption

/** A gapped text that goes with a video. */
class YouTubeFillTheGapExercise(
    id: Long,
    sessionId: String,
    sourceText: String,
    instructions: String,
    type: ExerciseType,
    gapOptions: Map<Long, List<DragOption>>,
    audio: Audio?,
    val video: YouTubeVideo?,
) : BaseFillTheGapExercise(id, sessionId, sourceText, instructions, type, gapOptions, audio)
