/*
 * Builds the third-party login view model and reads each provider handle anew on every create
 * call.
 */
package thirdpartylogin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import tracking.Analytics

/** Makes the third-party login view model from the app's providers. */
class ThirdPartyLoginViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val analytics: ProviderHandle<Analytics>,
    private val thirdPartyLoginRepository: ProviderHandle<ThirdPartyLoginRepository>
) : ViewModelProvider.Factory {

    /**
     * The arguments follow ThirdPartyLoginViewModelImpl's constructor order, which puts
     * crashlytics before userRepository, unlike this class's fields; the unchecked cast returns
     * that impl for any modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ThirdPartyLoginViewModelImpl(
        crashlytics.get(),
        userRepository.get(),
        analytics.get(),
        thirdPartyLoginRepository.get()
    ) as T
}
