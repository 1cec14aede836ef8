package com.belriria.student.feature.deeplink.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a deeplink the app was opened with asks for. */
sealed class DeeplinkAction : Parcelable {

    @Parcelize
    object None : DeeplinkAction()

    /** Open the DKT (institutional) account, optionally at an assignment's lesson. */
    @Parcelize
    data class DktRedirect(val lessonId: Long? = null, val dktAssignmentId: Long? = null) : DeeplinkAction()

    /** Sign in through the Neptun institute login; [token] carries the language code. */
    @Parcelize
    data class NeptunLogin(val token: String? = null, val instituteId: String? = null) : DeeplinkAction()

    /** Sign in as a public administration user. */
    @Parcelize
    data class PublicAdministrationLogin(val token: String? = null) : DeeplinkAction()

    /** Redeem a promotion code. */
    @Parcelize
    data class PromotionCode(val code: String? = null) : DeeplinkAction()
}
