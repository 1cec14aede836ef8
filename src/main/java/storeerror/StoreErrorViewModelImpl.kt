package storeerror

import action.ActionChannel
import action.ActionChannelFactory
import app.user.repository.UserRepository
import base.BaseViewModel2
import billing.ProductRepository
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.StateFlow

class StoreErrorViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    productRepository: ProductRepository,
) : BaseViewModel2(crashlytics, userRepository), StoreErrorViewModel {

    override val actions: ActionChannel<StoreErrorAction> = ActionChannelFactory.create(this)

    override val errorCode: StateFlow<Int?> = productRepository.billingErrorCode

    override fun onCloseClicked() = actions.send(StoreErrorAction.Dismiss)
}
