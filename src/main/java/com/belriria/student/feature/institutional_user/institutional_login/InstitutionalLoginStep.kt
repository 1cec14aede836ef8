package com.belriria.student.feature.institutional_user.institutional_login

/** The steps of the institutional login screen: moving a B2C account to DKT, and the public administration login. */
sealed class InstitutionalLoginStep {
    object B2cToDktLogin : InstitutionalLoginStep()
    object B2cToDktLoginSuccessLoggedInUser : InstitutionalLoginStep()
    object B2cToDktLoginSuccessTrialUser : InstitutionalLoginStep()
    object CancelSubscription : InstitutionalLoginStep()
    object CancelSubscriptionSuccess : InstitutionalLoginStep()
    object CancelSubscriptionReadFaqAgain : InstitutionalLoginStep()
    object CancelSubscriptionError : InstitutionalLoginStep()
    object PublicAdministrationLoginVerification : InstitutionalLoginStep()
    object PublicAdministrationAuthSuccess : InstitutionalLoginStep()
    class PublicAdministrationAuthError(val throwable: Throwable) : InstitutionalLoginStep()
}

/** Whether the user still has to log in to DKT. */
enum class DktLoginRequirement {
    LOGGED_IN_ALREADY,
    NEED_TO_LOGIN
}

/** Which FAQ tells how to cancel the subscription the server could not cancel: the App Store's or the general one. */
enum class CancelSubscriptionFaqType {
    IOS,
    GENERIC
}
