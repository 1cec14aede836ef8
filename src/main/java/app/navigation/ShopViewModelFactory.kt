/*
 * Builds ShopViewModelImpl for a ViewModelProvider, taking the crash logger, the user repository
 * and the product repository from their handles each time create runs.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import billing.ProductRepository
import providers.ProviderHandle

/** Makes the view model from the app's providers, in its constructor's order. */
class ShopViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>,
    private val productRepository: ProviderHandle<ProductRepository>,
) : ViewModelProvider.Factory {

    /**
     * Returns a ShopViewModelImpl whatever class is asked for, with an unchecked cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ShopViewModelImpl(crashlytics.get(), userRepository.get(), productRepository.get()) as T
}
