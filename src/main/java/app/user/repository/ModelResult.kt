package app.user.repository

/**
 * The outcome of a server call: the value, or the error that stopped it.
 */
sealed class ModelResult<out T> {
    data class Success<out T>(val data: T) : ModelResult<T>()
    data class Error(val throwable: Throwable) : ModelResult<Nothing>()
}

object UserResult {
    fun <T> success(data: T): ModelResult<T> = ModelResult.Success(data)
}

fun Throwable.toUserResult(): ModelResult<Nothing> = ModelResult.Error(this)
