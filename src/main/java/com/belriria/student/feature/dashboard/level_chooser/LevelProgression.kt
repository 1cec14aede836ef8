package com.belriria.student.feature.dashboard.level_chooser

/**
 * A level of a course as the server gives it: its number, title, subtitle and info text, whether
 * it can be chosen, and its [content] (the id of its progression and its icon key).
 */
data class LevelProgression<T>(
    val level: Int,
    val name: String,
    val subtitle: String?,
    val info: String?,
    private val enabled: Boolean,
    val content: LevelProgressionContent<T>,
) {
    fun isEnabled(): Boolean = enabled
}

data class LevelProgressionContent<T>(
    val id: T,
    val icon: String?,
)
