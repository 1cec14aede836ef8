package familyproduct

import base.BaseViewModel
import com.belriria.student.model.billing.Product
import events.UiEventSource
import kotlinx.coroutines.flow.StateFlow

/** The family product info sheet: the family product the shop opened it for, and its confirm button. */
interface FamilyProductInfoViewModel : BaseViewModel, UiEventSource<FamilyProductInfoAction> {
    val product: StateFlow<Product?>
    fun setProduct(product: Product)
    fun onConfirmClicked()
}

sealed class FamilyProductInfoAction {
    /** The user goes on with [product]: it goes back to the shop's purchase path. */
    data class Confirm(val product: Product) : FamilyProductInfoAction()
}
