/*
 * Holds the product the sheet was opened for and, on confirm, sends it back as a Confirm action on
 * the action channel. setProduct has to run before a confirm can send anything.
 */
package familyproduct

import action.ActionChannel
import action.ActionChannelFactory
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import com.belriria.student.model.billing.Product
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FamilyProductInfoViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
) : BaseViewModelImpl(crashlytics, userRepository), FamilyProductInfoViewModel {

    override val actions: ActionChannel<FamilyProductInfoAction> = ActionChannelFactory.create(this)

    private val selected = MutableStateFlow<Product?>(null)
    override val product: StateFlow<Product?> = selected.asStateFlow()

    override fun setProduct(product: Product) {
        selected.value = product
    }

    override fun onConfirmClicked() {
        // With no product set yet, the click sends nothing.
        selected.value?.let { actions.send(FamilyProductInfoAction.Confirm(it)) }
    }
}
