package com.belriria.student.feature.choice_dialog

/** The answers a choice dialog can give. */
enum class Choice {
    CONTINUE_WITH_OLD_DKT_PROFILE,
    CHANGE_DKT_PROFILE,
    REPLACED_B2C_WITH_DKT_PROFILE,
    CONTINUE_WITH_OLD_B2C_USER,
    CHANGE_SOURCE_TO_TARGET_LANGUAGE,
    KEEP_CHOSEN_SOURCE_LANGUAGE,
    DISMISS_PUSH_NOTIFICATIONS,
    LEAVE_LESSON,
    STAY_IN_LESSON
}
