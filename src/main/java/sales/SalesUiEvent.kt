package sales

/** One-off events of the sales screen. */
sealed class SalesUiEvent {
    data class OpenShop(val direction: SalesToShopFragmentAction) : SalesUiEvent()
    data class OpenTrialExplainer(val direction: SalesToTrialExplainerFragmentAction) : SalesUiEvent()
    data object Close : SalesUiEvent()
}
