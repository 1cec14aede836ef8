/*
 * Builds TermsAndConditionsViewModelImpl for a ViewModelProvider, unpacking the four addresses
 * held by LegalDocuments into its constructor alongside the logger, the user repository and
 * analytics.
 */
package app.onboarding.terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.user.repository.UserRepository
import crashlytics.CrashlyticsLogger
import providers.ProviderHandle
import tracking.Analytics

/** Makes the terms view model from the app's providers. */
class TermsAndConditionsViewModelFactory(
    private val userRepository: ProviderHandle<UserRepository>,
    private val crashlytics: ProviderHandle<CrashlyticsLogger>,
    private val legalDocuments: ProviderHandle<LegalDocuments>,
    private val analytics: ProviderHandle<Analytics>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // One LegalDocuments instance is taken, so all four addresses come from the same object.
        val documents = legalDocuments.get()
        // Argument order matters here. The four addresses are all Strings, so swapping two would
        // still compile but open the wrong document.
        return TermsAndConditionsViewModelImpl(
            crashlytics.get(),
            userRepository.get(),
            documents.termsAndConditionsUrl,
            documents.privacyPolicyUrl,
            documents.publicAdministrationTermsUrl,
            documents.publicAdministrationPrivacyPolicyUrl,
            analytics.get()
        ) as T
    }
}
