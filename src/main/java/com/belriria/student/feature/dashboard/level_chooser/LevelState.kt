package com.belriria.student.feature.dashboard.level_chooser

/** How a level item of the level chooser is shown. */
enum class LevelState {
    DEFAULT,
    SELECTED,
    DISABLED
}
