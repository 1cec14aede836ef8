package com.belriria.student.feature.dashboard.practice.practice_lessons

/**
 * The kind of practice lessons a list shows.
 */
enum class PracticeLessonsType {
    GRAMMAR,
    CONVERSATION
}
