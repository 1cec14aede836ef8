package result

/** The state of a Facebook login: nothing yet, the SDK's result, its error, or cancelled by the user. */
sealed class LoginResult<out T> {
    object Idle : LoginResult<Nothing>()
    data class Success(val result: com.facebook.login.LoginResult?) : LoginResult<com.facebook.login.LoginResult>()
    data class Failure(val exception: Throwable?) : LoginResult<Nothing>()
    object Cancelled : LoginResult<Nothing>()
}
