/*
 * Builds the DKT offboarding view model for ViewModelProvider, reading both providers afresh on
 * each create.
 */
package offboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle

/** Makes the DKT offboarding view model from the app's providers. */
class DktOffboardingViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked and the cast is unchecked, so only DktOffboardingViewModelImpl
     * should be requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DktOffboardingViewModelImpl(crashlytics.get(), userRepository.get()) as T
}
