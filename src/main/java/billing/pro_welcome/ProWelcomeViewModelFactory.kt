/*
 * Builds ProWelcomeViewModelImpl from two providers and fetches each value when create runs.
 */
package billing.pro_welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle

/** Makes the view model from the app's providers, in its constructor's order. */
class ProWelcomeViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>,
) : ViewModelProvider.Factory {

    /**
     * Whatever modelClass is requested, this returns a ProWelcomeViewModelImpl.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProWelcomeViewModelImpl(crashlytics.get(), userRepository.get()) as T
}
