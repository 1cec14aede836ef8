/*
 * Lists the rows the class list can show. Loading placeholders are told apart by id, then come one
 * join header and one row per class, which carries the name, the teacher, the language, the open
 * assignments and an optional DktInfo.
 */
package com.belriria.student.feature.classroom.class_list

import assignments.AssignmentCount
import com.belriria.student.model.classroom.ClassroomClass
import com.belriria.student.model.core.TargetLanguage

/** The rows of the class list. */
sealed class ClassroomClassListUi {
    data class LoadingPlaceholder(val id: Long) : ClassroomClassListUi()
    data object Header : ClassroomClassListUi()
    data class ClassItem(
        val id: String,
        val className: String,
        val teacherName: String,
        val targetLanguage: TargetLanguage,
        val openAssignmentCount: AssignmentCount,
        val dktInfo: ClassroomClass.DktInfo?,
    ) : ClassroomClassListUi()
}
