package com.belriria.student.model.learning.lesson

import com.belriria.student.feature.dashboard.learning.chatbot.Chatbot
import com.belriria.student.model.core.LessonType

/**
 * A loaded lesson as its menu sees it: its chatbot when it is a conversation, and the vocabulary
 * lesson that goes with it, if any.
 */
data class Lesson(
    val id: Long,
    val type: LessonType,
    val chatbot: Chatbot? = null,
    val vocabularyLessonId: Long? = null,
)
