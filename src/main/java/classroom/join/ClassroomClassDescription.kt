package classroom.join

/** The class a deeplink code leads to, as the join screen names it. */
data class ClassroomClassDescription(val className: String, val teacherName: String)
