package com.belriria.student.model.learning.lesson

import app.lesson.content.InstructionType
import app.lesson.content.LessonContentType
import com.belriria.student.feature.dashboard.learning.exercise.fill_the_gap.model.YouTubeVideo
import com.belriria.student.model.learning.exercise.Audio
import learning.LessonFlowProgressItem
import learning.LessonItem

/** A lesson content page: what its instruction asks for, its recording or video, and its tables. */
data class LessonContent(
    val instruction: InstructionType = InstructionType.TEXT,
    val type: LessonContentType? = null,
    val audio: Audio? = null,
    val video: YouTubeVideo? = null,
    val tables: List<Table> = emptyList(),
) : LessonItem, LessonFlowProgressItem
