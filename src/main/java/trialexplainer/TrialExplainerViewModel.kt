package trialexplainer

import base.BaseViewModel
import com.belriria.student.model.billing.sales.SalesPosition
import events.UiEventSource

/** The free-trial explainer: from the sales offer of [initialize]'s position to the shop. */
interface TrialExplainerViewModel : BaseViewModel, UiEventSource<TrialExplainerAction> {
    fun initialize(source: SalesPosition)
    fun onBackClicked()
    fun onCloseClicked()
    fun onStartTrialClicked()
}

sealed class TrialExplainerAction {
    data object Back : TrialExplainerAction()
    data object Close : TrialExplainerAction()
    data class NavigateToShop(val salesPosition: SalesPosition) : TrialExplainerAction()
}
