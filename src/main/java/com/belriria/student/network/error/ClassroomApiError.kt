package com.belriria.student.network.error

/** An error answer of the server's classroom endpoints, with its [code]. */
class ClassroomApiError(val code: Code, message: String? = null) : Exception(message ?: code.name) {
    enum class Code {
        STUDENT_NOT_FOUND,
        CLASSROOM_NOT_FOUND
    }
}
