package sales

import tracking.AnalyticsEvent
import analytics.AnalyticsParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Resumes sendSalesShownAnalyticsEvent by passing itself back, so the call continues from the
 * saved label with the delivered result.
 */
class SendSalesShownContinuation(
    val outer: SalesViewModelImpl,
    completion: Continuation<Any?>?
) : Continuation<Any?> {
    private val completion = completion
    override val context: CoroutineContext get() = completion!!.context

    /** Runs the next step; a finished call hands its result to the caller's continuation. */
    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result)
        } catch (e: Throwable) {
            completion!!.resumeWith(Result.failure(e))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) completion!!.resumeWith(Result.success(outcome))
    }


    /**
     * Locals kept here so they survive across suspension points.
     */
    var event: AnalyticsEvent? = null
    var salesState: AnalyticsParams.Sales.State? = null

    fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspend function that it is being resumed
        label = label or Integer.MIN_VALUE
        return outer.sendSalesShownAnalyticsEvent(null, this)
    }

    var result: Any? = null
    var label: Int = 0
}
