package com.belriria.student.feature.dashboard.learning.lesson.lesson_content

import android.os.Parcelable
import com.belriria.student.feature.dashboard.practice.expression_list.parent.ExpressionListType
import com.belriria.student.model.core.LessonType
import kotlinx.parcelize.Parcelize

/**
 * What the lesson screen opens: the lesson (by id, or the one of its type the server picks when
 * null), its type, when it was started, and for expression practice the list it practises.
 */
@Parcelize
data class LessonArguments(
    val lessonId: Long? = null,
    val lessonType: LessonType,
    val timeStarted: Long? = null,
    val expressionListType: ExpressionListType? = null,
) : Parcelable
