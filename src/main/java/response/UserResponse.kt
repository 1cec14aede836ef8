package response

import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserLevel
import com.belriria.student.model.user.UserVariables

/**
 * A user as the server describes it; [institute] is set for institutional users.
 */
data class UserResponse(
    val id: Long,
    val invitationCode: String,
    val token: String?,
    val institute: String? = null,
    val targetLanguageCode: String? = null,
    val sourceLanguageCode: String? = null,
    val email: String? = null,
    val registrationDate: String? = null,
    val appleId: String? = null,
    val googleId: String? = null,
    val facebookId: String? = null,
    val isRegistered: Boolean = false,
    val tocAccepted: Boolean = false,
    val ppAccepted: Boolean = false,
    val isMarketingConsentAccepted: Boolean = false,
    val isAnalyticalConsentAccepted: Boolean = false,
    val userLevel: Int? = null,
    val isDktMember: Boolean = false,
    val isPublicAdministrationMember: Boolean = false,
    val onboardingLessonId: Long? = null,
    val profileImageUri: String = "",
    val isClassroomMember: Boolean = false,
    val isNeptunMember: Boolean = false,
    val fullName: String = "",
    val isPro: Boolean = false,
    val isNeedToShowChangeName: Boolean = false,
    val level: UserLevel = UserLevel(),
    val currentLevel: Int = 0,
    val currentLevelNameDetails: LevelNameDetails = LevelNameDetails(),
    val subscriptionState: SubscriptionState = SubscriptionState(),
    val promotionCode: PromotionCodeResult? = null,
    val abInfo: AbInfo? = null,
    val userVariables: UserVariables? = null
)
