package com.belriria.student.model.core

/**
 * The kinds of lesson the app can open.
 */
enum class LessonType {
    ONBOARDING_LESSON,
    PLACEMENT_TEST,
    GRAMMAR,
    AUDIO_VIDEO_LESSON,
    EXPRESSION_EXERCISE,
    VOCABULARY_PRACTICE,
    BONUS,
    CHAT_BOT,
    AI_CHAT_BOT,
    PA_EXAM_FOR_TOPIC,
    PA_EXAM_FOR_LEVEL
}
