package com.belriria.student.model.classroom

/** The two assignment lists of a class; [typeName] is how the server names the list. */
enum class AssignmentsType(val typeName: String) {
    OPEN("open"),
    CLOSED("closed"),
}
