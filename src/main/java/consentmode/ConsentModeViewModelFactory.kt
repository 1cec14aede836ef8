package consentmode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle

/** Makes the consent sheet's view model from the app's providers, in its constructor's order. */
class ConsentModeViewModelFactory(
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val userRepository: ProviderHandle<UserRepository>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LeaveReviewViewModelImpl(crashlytics.get(), userRepository.get()) as T
}
