/*
 * Holds one stored user as an immutable data class whose properties line up, name for name and in
 * order, with the columns declared for the `user` table. Non-null properties map to NOT NULL
 * columns. Booleans sit in INTEGER columns. level, currentLevelNameDetails, subscriptionState,
 * promotionCode, abInfo and userVariables sit in TEXT columns and pass through UserTypeConverters.
 * Rows come in through create, from a server response, and go back out through readUserEntity.
 */
package app.user

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserLevel
import com.belriria.student.model.user.UserVariables
import response.UserResponse

/**
 * A row of the `user` table. Rows are keyed by [clientId] (100 is the current user, 99 the
 * staged one); [id] is the server's id.
 */
@Entity(tableName = "user")
data class UserEntity(
    val id: Long,
    @PrimaryKey val clientId: Long,
    val invitationCode: String,
    val targetLanguageCode: String?,
    val sourceLanguageCode: String?,
    val email: String?,
    val registrationDate: String?,
    val appleId: String?,
    val googleId: String?,
    val facebookId: String?,
    val token: String?,
    val isRegistered: Boolean,
    val tocAccepted: Boolean,
    val ppAccepted: Boolean,
    val isMarketingConsentAccepted: Boolean,
    val isAnalyticalConsentAccepted: Boolean,
    val userLevel: Int?,
    val isDktMember: Boolean,
    val isPublicAdministrationMember: Boolean,
    val onboardingLessonId: Long?,
    val profileImageUri: String,
    val isClassroomMember: Boolean,
    val isNeptunMember: Boolean,
    val fullName: String,
    val isPro: Boolean,
    val isNeedToShowChangeName: Boolean,
    val level: UserLevel,
    val currentLevel: Long,
    val currentLevelNameDetails: LevelNameDetails,
    val subscriptionState: SubscriptionState,
    val promotionCode: PromotionCodeResult?,
    val abInfo: AbInfo?,
    val userVariables: UserVariables?
) {
    /**
     * Copies the response field for field; the only conversion is currentLevel, turned into the
     * entity's Long with toLong. The client id comes from the caller, not the response, so the
     * caller decides which row the result is keyed to, while id keeps the server's value. Nullable
     * response fields stay nullable here, and any field the entity needs non-null must already be
     * non-null in the response for this to compile.
     */
    companion object {
        /**
         * The row for a user the server described, stored under [clientId].
         */
        fun create(response: UserResponse, clientId: Long): UserEntity = UserEntity(
            id = response.id,
            clientId = clientId,
            invitationCode = response.invitationCode,
            targetLanguageCode = response.targetLanguageCode,
            sourceLanguageCode = response.sourceLanguageCode,
            email = response.email,
            registrationDate = response.registrationDate,
            appleId = response.appleId,
            googleId = response.googleId,
            facebookId = response.facebookId,
            token = response.token,
            isRegistered = response.isRegistered,
            tocAccepted = response.tocAccepted,
            ppAccepted = response.ppAccepted,
            isMarketingConsentAccepted = response.isMarketingConsentAccepted,
            isAnalyticalConsentAccepted = response.isAnalyticalConsentAccepted,
            userLevel = response.userLevel,
            isDktMember = response.isDktMember,
            isPublicAdministrationMember = response.isPublicAdministrationMember,
            onboardingLessonId = response.onboardingLessonId,
            profileImageUri = response.profileImageUri,
            isClassroomMember = response.isClassroomMember,
            isNeptunMember = response.isNeptunMember,
            fullName = response.fullName,
            isPro = response.isPro,
            isNeedToShowChangeName = response.isNeedToShowChangeName,
            level = response.level,
            currentLevel = response.currentLevel.toLong(),
            currentLevelNameDetails = response.currentLevelNameDetails,
            subscriptionState = response.subscriptionState,
            promotionCode = response.promotionCode,
            abInfo = response.abInfo,
            userVariables = response.userVariables
        )
    }
}
