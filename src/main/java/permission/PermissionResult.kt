package permission

/** The user's answer to a runtime permission request. */
enum class PermissionResult {
    GRANTED,
    DENIED,
}
