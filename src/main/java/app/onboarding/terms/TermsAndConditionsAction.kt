package app.onboarding.terms

/** What the terms screen does for its view model: open a legal document, or go on. */
sealed class TermsAndConditionsAction {
    data class OpenUrl(val url: String) : TermsAndConditionsAction()

    object Continue : TermsAndConditionsAction()
}
