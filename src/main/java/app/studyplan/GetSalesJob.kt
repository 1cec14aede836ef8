/*
 * Fetches sales info for the onboarding position and writes each emitted SalesInfo into the view
 * model's getSalesInfo. The flow is wrapped by the view model's processErrors together with a
 * RetryHandler before it is collected.
 */
package app.studyplan

import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import raltevan.RetryHandler

class GetSalesJob(private val viewModel: StudyPlanViewModelImpl) {

    suspend fun run() {
        val flow = viewModel.getSubscriptionRepository.getSales(SalesPosition.ONBOARDING)
        viewModel.processErrors(flow, RetryHandler(3)).collectLatest(SalesInfoCollector(viewModel))
    }

    class SalesInfoCollector(private val viewModel: StudyPlanViewModelImpl) : suspend (SalesInfo) -> Unit {
        override suspend fun invoke(value: SalesInfo) {
            // Each new emission replaces the previous value, so the field holds the latest sales
            // info.
            viewModel.getSalesInfo.value = value
        }
    }

    // Never handles the error
    class GetSalesErrorHandler : suspend (FlowCollector<*>, Throwable) -> Boolean {
        override suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable): Boolean {
            return false
        }
    }
}
