/*
 * Contract for the sales screen. It exposes three StateFlows, lifecycle and click callbacks, a
 * mode setter, and SalesUiEvent emissions through UiEventSource.
 */
package sales

import base.BaseViewModel
import com.belriria.student.model.billing.sales.SalesInfo
import com.belriria.student.model.billing.sales.SalesMode
import kotlinx.coroutines.flow.StateFlow
import events.UiEventSource

interface SalesViewModel : BaseViewModel, UiEventSource<SalesUiEvent> {
    /**
     * Null until sales info is available.
     */
    val salesInfo: StateFlow<SalesInfo?>
    val loading: StateFlow<Boolean>
    val trialAvailable: StateFlow<Boolean>

    fun onStart()
    fun onRefresh()
    fun onPurchaseClicked()
    fun onRestoreClicked()
    fun onBackClicked()

    fun setSalesMode(salesMode: SalesMode)
}
