package app.onboarding

/** A call to action below the onboarding items: the main one, or the secondary one. */
sealed class OnboardingCtaModel {
    object Primary : OnboardingCtaModel()
    object Secondary : OnboardingCtaModel()
}
