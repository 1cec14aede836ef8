package com.belriria.student.feature.onboarding.terms_and_conditions

/**
 * Which terms and privacy policy apply: the school's own (B2C) or the public administration's.
 */
enum class TermsAndConditionsType {
    B2C,
    PUBLIC_ADMINISTRATION
}
