/*
 * Backs the store error sheet with the product repository's billing error code and a close button
 * that sends Dismiss through the view model's action channel.
 */
package storeerror

import action.ActionChannel
import action.ActionChannelFactory
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import billing.ProductRepository
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.StateFlow

class StoreErrorViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    productRepository: ProductRepository,
) : BaseViewModelImpl(crashlytics, userRepository), StoreErrorViewModel {

    override val actions: ActionChannel<StoreErrorAction> = ActionChannelFactory.create(this)

    /**
     * This is the repository's own flow, so the sheet follows later changes to the code.
     */
    override val errorCode: StateFlow<Int?> = productRepository.billingErrorCode

    override fun onCloseClicked() = actions.send(StoreErrorAction.Dismiss)
}
