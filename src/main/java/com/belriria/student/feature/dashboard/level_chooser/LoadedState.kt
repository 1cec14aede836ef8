package com.belriria.student.feature.dashboard.level_chooser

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
    val iconRes: Int?,
    val info: String?,
) {
    constructor(state: LevelState, level: Int) : this(state, null, null, true, false, level, null, null)
}
