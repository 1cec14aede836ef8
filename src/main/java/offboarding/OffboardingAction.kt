package offboarding

/** Where the offboarding screen goes: on with the app, or away after the logout. */
sealed class OffboardingAction {
    object Proceed : OffboardingAction()
    object Dismiss : OffboardingAction()
}
