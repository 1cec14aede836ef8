/*
 * Builds SalesViewModelImpl for ViewModelProvider. get() is called on each ProviderHandle inside
 * every create call, so the dependencies are read when a view model is made, not when the factory
 * is built.
 */
package sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import billing.ProductRepository
import notification.NotificationRepository
import subscription.SubscriptionRepository
import tracking.Analytics
import providers.ProviderHandle

/** Makes the view model from the app's providers, in its constructor's order. */
class SalesViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>,
    private val subscriptionRepository: ProviderHandle<SubscriptionRepository>,
    private val notificationRepository: ProviderHandle<NotificationRepository>,
    private val productRepository: ProviderHandle<ProductRepository>,
    private val analytics: ProviderHandle<Analytics>,
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast ignores modelClass, so a SalesViewModelImpl is returned for any requested
     * class. The result fits only a request for that class or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SalesViewModelImpl(crashlytics.get(), userRepository.get(), subscriptionRepository.get(), notificationRepository.get(), productRepository.get(), analytics.get()) as T
}
