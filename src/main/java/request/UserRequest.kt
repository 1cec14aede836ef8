package request

/**
 * Asks the server for the user behind a session token.
 */
data class UserRequest(val token: String)
