/*
 * Lists what the onboarding view model can ask its activity to do. ViewModelStateObserver collects
 * these from the view model's actions and turns each one into a screen, a permission request, a
 * DKT sign-in or the home activity.
 */
package com.belriria.student.feature.onboarding

import com.belriria.student.feature.deeplink.model.DeeplinkAction
import com.belriria.student.feature.onboarding.terms_and_conditions.TermsAndConditionsType

/** What the onboarding view model asks its activity to do. */
sealed class OnboardingAction {
    object DktParentWelcome : OnboardingAction()
    /**
     * dktRedirect may be null, and the observer hands it to handleDeeplinkAction as it is before
     * it starts the DKT sign-in.
     */
    data class OpenDktRedirect(val dktRedirect: DeeplinkAction.DktRedirect?) : OnboardingAction()
    data class ShowTermsAndConditions(val type: TermsAndConditionsType) : OnboardingAction()
    object ShowNotificationPermission : OnboardingAction()
    object NavigateToPro : OnboardingAction()
    object NavigateToDiscount : OnboardingAction()
    object NavigateToSetup : OnboardingAction()
    object NavigateToHome : OnboardingAction()
    data class DeeplinkActionHandled(val action: DeeplinkAction.PromotionCode) : OnboardingAction()
}
