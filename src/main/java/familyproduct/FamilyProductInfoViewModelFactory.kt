/*
 * Builds the family product info view model, taking the crash logger and user repository from
 * their provider handles only when create runs, not when the factory is made.
 */
package familyproduct

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle

/** Makes the family product info view model from the app's providers. */
class FamilyProductInfoViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked: whatever class is asked for gets this view model, cast unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FamilyProductInfoViewModelImpl(crashlytics.get(), userRepository.get()) as T
}
