package com.belriria.student.feature.institutional_user

import android.os.Parcelable
import com.belriria.student.feature.institutional_user.institutional_login.DktLoginRequirement
import kotlinx.parcelize.Parcelize

/** Why the institutional user screen is opened; it travels in the screen's intent. */
sealed class InstitutionalUserActivityMode : Parcelable {

    /** A B2C user moves to the school (DKT) account; [isPro] tells whether the user pays now. */
    @Parcelize
    data class B2cToDktLogin(val requirement: DktLoginRequirement, val isPro: Boolean) : InstitutionalUserActivityMode()
}
