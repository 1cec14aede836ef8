package usertype

/**
 * The role of an institutional user.
 */
enum class UserType {
    STUDENT,
    PARENT,
    TEACHER
}
