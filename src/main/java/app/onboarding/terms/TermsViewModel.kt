package app.onboarding.terms

import action.ActionChannel
import base.BaseViewModel
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType
import kotlinx.coroutines.flow.StateFlow

/**
 * The terms screen: the four consents and "agree all", the Continue button's state, the kind of
 * terms shown. The screen's binding reads its five check boxes in layout order: agree all, terms,
 * privacy policy, marketing, analytics.
 */
interface TermsViewModel : BaseViewModel {
    val actions: ActionChannel<TermsAndConditionsAction>
    val termsAndConditionState: StateFlow<Boolean>
    val privacyPolicyState: StateFlow<Boolean>
    val marketingConsentState: StateFlow<Boolean>
    val analyticalConsentState: StateFlow<Boolean>
    val agreeAllState: StateFlow<Boolean>
    val buttonState: StateFlow<Boolean>
    val termsAndConditionsType: StateFlow<TermsAndConditionsType>

    /** True while the consents are being saved. */
    fun loadingState(): StateFlow<Boolean>

    fun firstCheckboxState(): StateFlow<Boolean> = agreeAllState
    fun secondCheckboxState(): StateFlow<Boolean> = termsAndConditionState
    fun thirdCheckboxState(): StateFlow<Boolean> = privacyPolicyState
    fun fourthCheckboxState(): StateFlow<Boolean> = marketingConsentState
    fun fifthCheckboxState(): StateFlow<Boolean> = analyticalConsentState
    fun termsTypeState(): StateFlow<TermsAndConditionsType> = termsAndConditionsType
    fun confirm() = onContinueButtonClicked()

    fun onPrivacyPolicyClicked()
    fun onTermsAndConditionClicked()
    fun setTermsAndConditionsType(termsAndConditionsType: TermsAndConditionsType)
    fun onAgreeAllClicked()
    fun onTermsAndConditionToggled()
    fun onMarketingConsentToggled()
    fun onContinueButtonClicked()
    fun onPrivacyPolicyToggled()
    fun onAnalyticalConsentToggled()
}
