/*
 * Holds the checkbox state of an onboarding consent screen and turns taps into one-shot actions
 * for the view. Four boolean flows hold the terms, privacy policy, marketing and analytical
 * consents. After each single toggle the "agree all" flow is recomputed from those four, while
 * tapping "agree all" flips it and copies its value into all four. The type flow picks which pair
 * of document URLs to open, and whether Continue saves the choices to the user repository before
 * the Continue action is sent.
 */
package app.onboarding.terms

import androidx.lifecycle.viewModelScope
import action.ActionChannel
import action.createActionChannel
import tracking.Analytics
import tracking.AnalyticsEvent
import base.BaseViewModelImpl
import crashlytics.CrashlyticsLogger
import app.user.repository.UserRepository
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TermsAndConditionsViewModelImpl(
    crashlytics: CrashlyticsLogger,
    userRepository: UserRepository,
    private val termsAndConditionsUrl: String,
    private val privacyPolicyUrl: String,
    private val publicAdministrationTaCUrl: String,
    private val publicAdministrationPPUrl: String,
    private val analytics: Analytics
) : TermsViewModel,
    BaseViewModelImpl(
        crashlytics,
        userRepository
    ) {

    /**
     * Every event for the view is sent through this channel from a coroutine in viewModelScope.
     */
    override val actions: ActionChannel<TermsAndConditionsAction> = createActionChannel(this)

    private val _termsAndConditionState = MutableStateFlow(false)
    override val termsAndConditionState = _termsAndConditionState.asStateFlow()

    private val _privacyPolicyState = MutableStateFlow(false)
    override val privacyPolicyState = _privacyPolicyState.asStateFlow()

    private val _marketingConsentState = MutableStateFlow(false)
    override val marketingConsentState = _marketingConsentState.asStateFlow()

    private val _analyticalConsentState = MutableStateFlow(false)
    override val analyticalConsentState = _analyticalConsentState.asStateFlow()

    private val _loadingState = MutableStateFlow(false)
    /**
     * Set true only while onContinueButtonClicked saves the consents, then set back to false.
     */
    override fun loadingState(): StateFlow<Boolean> = _loadingState

    private val _agreeAllState = MutableStateFlow(false)
    override val agreeAllState = _agreeAllState.asStateFlow()

    // Continue is enabled only when both mandatory agreements are accepted
    override val buttonState = combine(termsAndConditionState, privacyPolicyState) {
        a, b -> a && b
    }.stateIn(viewModelScope, sharingStarted, false)

    /**
     * Defaults to B2C until setTermsAndConditionsType is called. The link choice and the save on
     * Continue read its value at the moment of the tap.
     */
    private val _termsAndConditionsType = MutableStateFlow(TermsAndConditionsType.B2C)
    override val termsAndConditionsType = _termsAndConditionsType.asStateFlow()

    override fun onPrivacyPolicyClicked() {
        viewModelScope.launch {
            actions.send(
                TermsAndConditionsAction.OpenUrl(
                    url = when (termsAndConditionsType.first()) {
                        TermsAndConditionsType.B2C -> privacyPolicyUrl
                        TermsAndConditionsType.PUBLIC_ADMINISTRATION -> publicAdministrationPPUrl
                    }
                )
            )
        }
    }

    override fun onTermsAndConditionClicked() {
        viewModelScope.launch {
            actions.send(
                TermsAndConditionsAction.OpenUrl(
                    url = when (termsAndConditionsType.first()) {
                        TermsAndConditionsType.B2C -> termsAndConditionsUrl
                        TermsAndConditionsType.PUBLIC_ADMINISTRATION -> publicAdministrationTaCUrl
                    }
                )
            )
        }
    }

    override fun setTermsAndConditionsType(termsAndConditionsType: TermsAndConditionsType) {
        _termsAndConditionsType.value = termsAndConditionsType
    }

    override fun onAgreeAllClicked() {
        // The flipped value is written first and then read back, so all four consents follow it.
        // For example, with terms and privacy checked, agree all is false, and one tap checks all
        // four boxes. A second tap clears all four, including any the user had checked one by one.
        _agreeAllState.value = agreeAllState.value.not()
        _termsAndConditionState.value = agreeAllState.value
        _privacyPolicyState.value = agreeAllState.value
        _marketingConsentState.value = agreeAllState.value
        _analyticalConsentState.value = agreeAllState.value
    }

    override fun onTermsAndConditionToggled() {
        _termsAndConditionState.value = termsAndConditionState.value.not()
        // Recomputed after each single toggle, so unchecking any one box also unchecks agree all.
        updateAgreeAllState()
    }

    override fun onMarketingConsentToggled() {
        _marketingConsentState.value = marketingConsentState.value.not()
        updateAgreeAllState()
    }

    override fun onContinueButtonClicked() {
        viewModelScope.launch {
            // Only the B2C flow tracks acceptance and stores the choices. Public administration
            // goes straight to the Continue action without saving.
            if (termsAndConditionsType.first() == TermsAndConditionsType.B2C) {
                analytics.track(AnalyticsEvent.Terms(AnalyticsEvent.Terms.Kind.TERMS_ACCEPTED))
                _loadingState.value = true
                // This call suspends until the save and refresh return, so Continue is sent only
                // after the user is updated.
                updateUserWithConsentChoices()
                _loadingState.value = false
            }

            actions.send(
                TermsAndConditionsAction.Continue
            )
        }
    }

    override fun onPrivacyPolicyToggled() {
        _privacyPolicyState.value = privacyPolicyState.value.not()
        updateAgreeAllState()
    }

    // "Agree all" is checked only while every single consent is checked
    fun updateAgreeAllState() {
        _agreeAllState.value =
            termsAndConditionState.value && privacyPolicyState.value && marketingConsentState.value && analyticalConsentState.value
    }

    override fun onAnalyticalConsentToggled() {
        _analyticalConsentState.value = analyticalConsentState.value.not()
        updateAgreeAllState()
    }

    private suspend fun updateUserWithConsentChoices() {
        // Copies the current user with the four consent flags taken from the screen at save time.
        // Other fields keep their current values.
        val user = userRepository.getCurrentUser()
            .copy(
                isTacAccepted = termsAndConditionState.value,
                isPpAccepted = privacyPolicyState.value,
                isMarketingConsentAccepted = marketingConsentState.value,
                isAnalyticalConsentAccepted = analyticalConsentState.value
            )

        // This update is awaited before the refresh runs, so the refresh happens after the new
        // flags are stored.
        userRepository.updateUser(user)
        // The answers become the current user's, so a later provider tap doesn't ask again.
        userRepository.refreshUser()
    }
}
