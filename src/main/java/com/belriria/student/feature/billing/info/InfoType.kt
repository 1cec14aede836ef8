/*
 * Serializable kinds of info screen content: two fixed screens, and two that carry their data,
 * either a missing feature's type or an exam requirement's name and code.
 */
package com.belriria.student.feature.billing.info

import features.FeatureType
import java.io.Serializable

/** What the info screen explains. */
sealed class InfoType : Serializable {
    data object RestorePurchaseSuccess : InfoType()
    data object WelcomeDktParent : InfoType()
    data class MissingFeature(val featureType: FeatureType) : InfoType()
    data class PublicAdministrationExamRequirement(val name: String, val code: String) : InfoType()
}
