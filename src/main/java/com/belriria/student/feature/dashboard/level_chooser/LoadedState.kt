package com.belriria.student.feature.dashboard.level_chooser

import course.Labeled

/**
 * One item of the level chooser list: a level with its title, subtitle, icon and info text, or a
 * placeholder (only [state] and [level]) while the level progressions load.
 */
data class LoadedState(
    val state: LevelState,
    val name: String?,
    val subtitle: String?,
    val isPlaceholder: Boolean,
    val isInfoVisible: Boolean,
    val level: Int,
    override val iconRes: Int?,
    val info: String?,
) : Labeled<String?> {
    constructor(state: LevelState, level: Int) : this(state, null, null, true, false, level, null, null)

    override val label: String? get() = name
    override val isLoading: Boolean get() = isPlaceholder

    /** This item showing a level (the profile's current level card); a loading one stays a placeholder. */
    fun copyWith(levelName: String, displayName: String, isLoading: Boolean, level: Int, iconRes: Int?): LoadedState =
        copy(name = levelName, subtitle = displayName, isPlaceholder = isLoading, level = level, iconRes = iconRes)
}
