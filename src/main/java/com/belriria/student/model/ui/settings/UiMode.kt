package com.belriria.student.model.ui.settings

/** The day/night look the user chose for the app. */
enum class UiMode {
    LIGHT,
    DARK,
    FOLLOW_SYSTEM_DEFAULT
}
