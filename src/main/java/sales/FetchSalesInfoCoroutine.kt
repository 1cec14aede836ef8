/*
 * Loads the sales info for one sales position and publishes it. invoke takes the repository flow
 * and wraps it with processErrors, using a SalesErrorHandler that registers a "fetchSalesInfo"
 * retry. It then collects the flow with collectLatest, so a new emission cancels an update that
 * has not finished. On retry, the nested error handler starts a new fetch for the same position.
 * Each update first saves the info and then sets the observable state.
 */
package sales

import androidx.lifecycle.viewModelScope
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesPosition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FetchSalesInfoCoroutine(private val viewModel: SalesViewModelImpl,
                              private val salesPosition: SalesPosition) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val sales = viewModel.subscriptionRepository.getSalesInfo(salesPosition)
    viewModel.processErrors(sales,
        SalesErrorHandler(viewModel, salesPosition = salesPosition)).collectLatest(
        FetchSalesInfoUpdateCoroutine(viewModel, salesPosition))
  }

  class FetchSalesInfoErrorHandler(private val viewModel: SalesViewModelImpl,
                                   private val salesPosition: SalesPosition) : suspend (Throwable) -> Unit {
    /**
     * The throwable is ignored. The retry starts a new coroutine in viewModelScope, so it does not
     * depend on the failed collection and is cancelled when the view model is cleared.
     */
    override suspend fun invoke(throwable: Throwable) {
      viewModel.viewModelScope.launch {
        FetchSalesInfoCoroutine(viewModel, salesPosition).invoke(this)
      }
    }
  }

  class FetchSalesInfoUpdateCoroutine(private val viewModel: SalesViewModelImpl,
                                      private val salesPosition: SalesPosition) : suspend (SalesInfo) -> Unit {
    override suspend fun invoke(value: SalesInfo) {
      // The copy is given the position this fetch was made for. Only the saved copy carries it.
      val salesInfo = value.copy(salesPosition = salesPosition)

      viewModel.saveSalesInfo(salesInfo)
      viewModel.mutableSalesInfo.value = value
    }
  }
}
