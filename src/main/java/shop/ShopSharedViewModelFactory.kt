/*
 * Builds ShopSharedViewModelImpl from six provider handles. Each handle is resolved only when
 * create runs, not when the factory is made. The arguments go in the view model constructor's
 * order.
 */
package shop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.providers.EventBus
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import login.Authenticator
import login.DeviceRegister
import providers.ProviderHandle
import tracking.Analytics

/** Makes the view model from the app's providers, in its constructor's order. */
class ShopSharedViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>,
    private val eventBus: ProviderHandle<EventBus>,
    private val authenticator: ProviderHandle<Authenticator>,
    private val deviceRegister: ProviderHandle<DeviceRegister>,
    private val analytics: ProviderHandle<Analytics>,
) : ViewModelProvider.Factory {

    /**
     * create ignores modelClass and always returns a ShopSharedViewModelImpl. The unchecked cast
     * only fits that instance to the generic return type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ShopSharedViewModelImpl(
        crashlytics.get(), userRepository.get(), eventBus.get(), authenticator.get(), deviceRegister.get(), analytics.get(),
    ) as T
}
