package com.belriria.student.feature.dashboard.learning.lesson.lesson_menu.conversation_guide

import androidx.annotation.StringRes

/**
 * One paragraph of the conversation guide; [id] is its string resource.
 */
data class SoltaTixItem(@StringRes val id: Int)
