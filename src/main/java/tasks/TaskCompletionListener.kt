package tasks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.AppBarLayout
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * A listener class that handles completion of tasks or credential callbacks and resumes a coroutine
 * with the result or error, or passes window insets to an [AppBarLayout].
 *
 * @param delegate The CancellableContinuation to resume, or the AppBarLayout that receives the insets.
 */
internal class TaskCompletionListener<T>(private val delegate: Any) :
    OnCompleteListener<T>,
    OnApplyWindowInsetsListener,
    CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {

    /**
     * Callback invoked when a task is complete. Resumes the coroutine with the result or error,
     * or cancels it when the task was cancelled.
     *
     * @param task The completed task instance.
     */
    override fun onComplete(task: Task<T>) {
        // This works only when the delegate is a continuation; any other delegate makes this cast
        // throw.
        val continuation = delegate as CancellableContinuation<T?>
        // The exception is checked before the cancel flag, so a failed task always resumes with
        // its error.
        val error = task.exception
        if (error == null) {
            if (task.isCanceled) {
                // A task cancelled without an exception cancels the coroutine rather than resuming
                // it.
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
        } else {
            continuation.resumeWithException(error)
        }
    }

    /**
     * Callback invoked when a view's window insets change. Passes the new insets to the delegate.
     *
     * @param v The view whose insets changed.
     * @param insets The new insets to apply to the view.
     * @return The applied insets.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        ViewCompat.onApplyWindowInsets(delegate as AppBarLayout, insets)
        // The same insets are returned, so this listener marks nothing as consumed.
        return insets
    }

    /**
     * Callback invoked when a credential result is available. Resumes the coroutine with the result
     * if it is still active.
     *
     * @param result The credential result.
     */
    override fun onResult(result: GetCredentialResponse) {
        val continuation = this.delegate as CancellableContinuation<GetCredentialResponse>
        // Resumes only while the coroutine is active, so a cancelled or already resumed coroutine
        // is left alone.
        if (continuation.isActive) continuation.resume(result)
    }

    /**
     * Callback invoked when a failure occurs. Resumes the coroutine with the exception
     * if it is still active.
     *
     * @param e The exception that caused the failure.
     */
    override fun onError(e: GetCredentialException) {
        val continuation = this.delegate as CancellableContinuation<GetCredentialResponse>
        // Same guard as onResult: an inactive coroutine is not given the exception.
        if (continuation.isActive) continuation.resumeWithException(e)
    }

}
