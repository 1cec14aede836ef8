package com.belriria.student.model.learning.lesson

import learning.LessonFlowProgressItem
import learning.LessonItem

/**
 * A lesson: its items in order, the items its progress bar counts (flash cards count each
 * expression), and the vocabulary lesson that goes with it, if any.
 */
data class ExerciseLesson(
    val id: Long,
    val lessonItems: List<LessonItem>,
    val lessonFlowProgressItemList: List<LessonFlowProgressItem>,
    val vocabularyLessonId: Long? = null,
)
