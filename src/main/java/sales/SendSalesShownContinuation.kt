@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sales

import tracking.AnalyticsEvent
import analytics.AnalyticsParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes sendSalesShownAnalyticsEvent by passing itself back, so the call continues from the
 * saved label with the delivered result.
 */
class SendSalesShownContinuation(
    val outer: SalesViewModelImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    /**
     * Locals kept here so they survive across suspension points.
     */
    var event: AnalyticsEvent? = null
    var salesState: AnalyticsParams.Sales.State? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspend function that it is being resumed
        label = label or Integer.MIN_VALUE
        return outer.sendSalesShownAnalyticsEvent(null, this)
    }

    var result: Any? = null
    var label: Int = 0
}
