/*
 * Observes the user stored under CURRENT_USER_ID and derives isPro from it; both flows start as
 * null and false until the repository's first emission. Screen taps become ProDetailsAction events
 * on actions, and the shop, subscribe and become-pro buttons all send NavigateToShop. Restoring
 * purchases keeps isLoading true for the whole collection. For each true result it marks the
 * current user pro, refreshes the user and opens the restore info screen.
 */
package app.prodetails

import action.ActionChannel
import action.ActionChannelFactory
import androidx.lifecycle.viewModelScope
import app.user.repository.UserRepository
import base.BaseViewModelImpl
import billing.ProductRepository
import com.belriria.student.feature.billing.info.InfoType
import com.belriria.student.model.user.User
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The pro details of settings: a pro user manages the store subscription, a free user is sent to the shop. */
class ProDetailsViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val productRepository: ProductRepository,
) : BaseViewModelImpl(crashlytics, userRepository), ProDetailsViewModel {

    override val actions: ActionChannel<ProDetailsAction> = ActionChannelFactory.create(this)

    /**
     * Eagerly starts collecting at construction, so user.value is current even before the screen
     * observes it. onManagePurchaseButtonClicked reads that value directly.
     */
    private val user: StateFlow<User?> = userRepository.observeUserById(CURRENT_USER_ID)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * A user that has not loaded yet (null) counts as not pro.
     */
    private val isPro: StateFlow<Boolean> = user.map { it?.isPro == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val isLoading = MutableStateFlow(false)

    override fun observeUser(): StateFlow<User?> = user
    override fun observeIsPro(): StateFlow<Boolean> = isPro
    override fun observeIsLoading(): StateFlow<Boolean> = isLoading.asStateFlow()

    override fun onBackClicked() = actions.send(ProDetailsAction.Back)

    override fun onShopClicked() = actions.send(ProDetailsAction.NavigateToShop)

    override fun onSubscribeClicked() = onBecomeProButtonClicked()

    override fun onBecomeProButtonClicked() = actions.send(ProDetailsAction.NavigateToShop)

    /** The store's subscription page of the product the user pays for (nothing when there is none). */
    override fun onManagePurchaseButtonClicked() {
        // Any null in the chain ends the tap silently. This covers a tap before the user has
        // loaded and a user with no subscription payment.
        val productId = user.value?.subscriptionState?.payment?.product?.productId ?: return
        actions.send(ProDetailsAction.NavigateToPlayStoreSubscriptions(productId))
    }

    override fun onRestorePurchases() {
        // Set before the launch so the screen shows loading at once.
        isLoading.value = true
        viewModelScope.launch {
            try {
                // Each true emission repeats the update, the refresh and the navigation. A false
                // one changes nothing and shows no message.
                productRepository.restorePurchases().collect { restored ->
                    if (restored) {
                        userRepository.updateUser(userRepository.getCurrentUser().copy(isPro = true))
                        userRepository.refreshUser()
                        actions.send(ProDetailsAction.NavigateToInfo(InfoType.RestorePurchaseSuccess))
                    }
                }
            } finally {
                // Runs whether the flow completes, throws or is cancelled with viewModelScope, so
                // loading never stays on.
                isLoading.value = false
            }
        }
    }

    private companion object {
        const val CURRENT_USER_ID = 100L
    }
}
