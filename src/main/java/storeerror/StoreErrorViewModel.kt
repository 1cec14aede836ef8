package storeerror

import base.BaseViewModel
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow

/** The store error sheet: the store's setup error code, and the sheet's one button. */
interface StoreErrorViewModel : BaseViewModel, UiEventSource<StoreErrorAction> {
    val errorCode: StateFlow<Int?>
    fun onCloseClicked()
}

sealed class StoreErrorAction {
    data object Dismiss : StoreErrorAction()
}
