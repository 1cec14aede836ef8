package onboarding

/** Which onboarding the user goes through. */
enum class OnboardingType {
    B2C,
    DKT,
    NEPTUN,
    PUBLIC_ADMINISTRATION
}
