package classroom.repository

import com.belriria.student.model.classroom.ClassroomClass

/** The outcome of looking a class up by its join code. */
sealed class ClassroomClassResult {
    data class Success(val classroom: ClassroomClass) : ClassroomClassResult()
    data object NotFound : ClassroomClassResult()
}
