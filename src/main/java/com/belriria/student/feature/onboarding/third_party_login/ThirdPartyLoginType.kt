package com.belriria.student.feature.onboarding.third_party_login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Why the third-party login screen is shown: it picks the screen's texts. */
sealed class ThirdPartyLoginType : Parcelable {

    @Parcelize
    object Welcome : ThirdPartyLoginType()

    @Parcelize
    object StudyPlan : ThirdPartyLoginType()

    @Parcelize
    data class ProWelcome(val type: ProWelcomeType) : ThirdPartyLoginType()

    enum class ProWelcomeType { TRIAL, NO_TRIAL, COUPON }
}
