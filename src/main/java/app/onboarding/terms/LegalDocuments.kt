/*
 * Reads the four legal document addresses from string resources once, at construction. Because
 * they are kept as vals, they are not read again later for the same instance.
 */
package app.onboarding.terms

import android.content.Context
import com.belriria.student.R

/** The addresses of the legal documents the terms screen links to. */
class LegalDocuments(context: Context) {
    val termsAndConditionsUrl: String = context.getString(R.string.terms_and_conditions_url)
    val privacyPolicyUrl: String = context.getString(R.string.privacy_policy_url)
    val publicAdministrationTermsUrl: String = context.getString(R.string.public_administration_terms_url)
    val publicAdministrationPrivacyPolicyUrl: String = context.getString(R.string.public_administration_privacy_policy_url)
}
