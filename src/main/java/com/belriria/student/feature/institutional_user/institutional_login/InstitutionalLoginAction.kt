/*
 * The actions the institutional login's view model sends to its screen. The fragment's carryOut
 * feeds them back into updateState, starts the school sign-in, opens the cancelling FAQ in the
 * browser, or finishes the activity.
 */
package com.belriria.student.feature.institutional_user.institutional_login

/** What the institutional login screen does for its view model. */
sealed class InstitutionalLoginAction {
    /**
     * Carries everything updateState takes, so the fragment can apply a whole new state from one
     * action.
     */
    data class Result(
        val step: InstitutionalLoginStep,
        val dktLoginRequirement: DktLoginRequirement?,
        val isPro: Boolean,
        val cancelSubscriptionFaqType: CancelSubscriptionFaqType? = null,
        val publicAdministrationAuthToken: String? = null
    ) : InstitutionalLoginAction()

    /**
     * Tells the screen to end the move with a school sign-in, reusing an answer it already holds.
     */
    object LoggedInAlready : InstitutionalLoginAction()

    object NeedToLogin : InstitutionalLoginAction()

    data class Navigate(
        val step: InstitutionalLoginStep,
        val finish: Boolean,
        val requirement: DktLoginRequirement? = null
    ) : InstitutionalLoginAction()

    data class CancelSubscriptionFaqClosed(
        val step: InstitutionalLoginStep,
        val isPro: Boolean,
        val dktLoginRequirement: DktLoginRequirement,
        val faqType: CancelSubscriptionFaqType
    ) : InstitutionalLoginAction()

    data class OpenCancelSubscriptionFaq(val faqType: CancelSubscriptionFaqType) : InstitutionalLoginAction()

    object PublicAdministrationAuthSuccess : InstitutionalLoginAction()

    object B2cToDktLoginRequested : InstitutionalLoginAction()

    data class CancelSubscriptionReadFaq(val faqType: CancelSubscriptionFaqType) : InstitutionalLoginAction()

    object PublicAdministrationAuthBack : InstitutionalLoginAction()
}
