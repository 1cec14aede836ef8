/*
 * Names the two one-shot requests the class list sends its screen: closing it, or opening one
 * class in the classroom screen.
 */
package com.belriria.student.feature.classroom.class_list

import com.belriria.student.model.classroom.ClassroomClass

/** One-shot actions of the class list. */
sealed class ClassroomClassListAction {
    data object Close : ClassroomClassListAction()
    data class OpenClassroom(val classroomClass: ClassroomClass) : ClassroomClassListAction()
}
