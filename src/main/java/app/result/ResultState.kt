package app.result

/** The state of a request a screen waits for: loading, done with its data, or failed. */
sealed class ResultState<out T> {

    /** The data of a success, else null. */
    open val data: T? get() = null

    fun getOrNull(): T? = data

    class Loading(val progress: Int = 0) : ResultState<Nothing>()

    class Success<out T>(override val data: T) : ResultState<T>()

    class UiStateLoading : ResultState<Nothing>()

    class UiStateSuccess<out T>(override val data: T) : ResultState<T>()

    class UiStateError(val code: Int) : ResultState<Nothing>()
}
