/*
 * Converts user data between the stored UserEntity, the server's UserResponse, the app's User and
 * the smaller DTOs the repository emits. A server response goes through toEntity into a stored row
 * and comes back out through toUser, while toResponse turns a User back into the server's shape.
 * The three objects hold no state, so their functions can be called in any order and from any
 * caller.
 */
package app.user.repository

import app.user.UserEntity
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.User
import response.UserResponse
import settings.UserSettingsData

/**
 * Between the stored row, the server's description and the app's [User]. A user the server
 * describes is stored as the current user (client id 100).
 */
object UserMapper {

    /**
     * Copies the row field by field, renaming tocAccepted, ppAccepted and isNeedToShowChangeName
     * on the way. currentLevel passes through toInt(). A null language code stays null instead of
     * going to fromCode.
     */
    fun toUser(entity: UserEntity): User = User(
        id = entity.id,
        clientId = entity.clientId,
        invitationCode = entity.invitationCode,
        email = entity.email,
        registrationDate = entity.registrationDate,
        appleId = entity.appleId,
        googleId = entity.googleId,
        facebookId = entity.facebookId,
        token = entity.token,
        isTacAccepted = entity.tocAccepted,
        isPpAccepted = entity.ppAccepted,
        isMarketingConsentAccepted = entity.isMarketingConsentAccepted,
        isAnalyticalConsentAccepted = entity.isAnalyticalConsentAccepted,
        profileImageUri = entity.profileImageUri,
        level = entity.level,
        isRegistered = entity.isRegistered,
        userLevel = entity.userLevel,
        isDktMember = entity.isDktMember,
        isNeptunMember = entity.isNeptunMember,
        isPublicAdministrationMember = entity.isPublicAdministrationMember,
        isClassroomMember = entity.isClassroomMember,
        fullName = entity.fullName,
        isPro = entity.isPro,
        isNeedToShowChangeNameScreen = entity.isNeedToShowChangeName,
        currentLevel = entity.currentLevel.toInt(),
        onboardingLessonId = entity.onboardingLessonId,
        currentLevelNameDetails = entity.currentLevelNameDetails,
        subscriptionState = entity.subscriptionState,
        promotionCode = entity.promotionCode,
        sourceLanguage = entity.sourceLanguageCode?.let { SourceLanguage.fromCode(it) },
        targetLanguage = entity.targetLanguageCode?.let { TargetLanguage.fromCode(it) },
        abInfo = entity.abInfo,
        userVariables = entity.userVariables
    )

    /**
     * The language enums go out as their codes, and a missing language gives a null code. The
     * clientId is not carried over.
     */
    fun toResponse(user: User): UserResponse = UserResponse(
        id = user.id,
        invitationCode = user.invitationCode,
        token = user.token,
        targetLanguageCode = user.targetLanguage?.code,
        sourceLanguageCode = user.sourceLanguage?.code,
        email = user.email,
        registrationDate = user.registrationDate,
        appleId = user.appleId,
        googleId = user.googleId,
        facebookId = user.facebookId,
        isRegistered = user.isRegistered,
        tocAccepted = user.isTacAccepted,
        ppAccepted = user.isPpAccepted,
        isMarketingConsentAccepted = user.isMarketingConsentAccepted,
        isAnalyticalConsentAccepted = user.isAnalyticalConsentAccepted,
        userLevel = user.userLevel,
        isDktMember = user.isDktMember,
        isPublicAdministrationMember = user.isPublicAdministrationMember,
        onboardingLessonId = user.onboardingLessonId,
        profileImageUri = user.profileImageUri,
        isClassroomMember = user.isClassroomMember,
        isNeptunMember = user.isNeptunMember,
        fullName = user.fullName,
        isPro = user.isPro,
        isNeedToShowChangeName = user.isNeedToShowChangeNameScreen,
        level = user.level,
        currentLevel = user.currentLevel,
        currentLevelNameDetails = user.currentLevelNameDetails,
        subscriptionState = user.subscriptionState,
        promotionCode = user.promotionCode,
        abInfo = user.abInfo,
        userVariables = user.userVariables
    )

    /**
     * The row always gets CURRENT_USER_ID, whatever user the response describes, and never the
     * staged id 99.
     */
    fun toEntity(response: UserResponse): UserEntity = UserEntity.create(response, CURRENT_USER_ID)

    /**
     * The client id that UserRepository treats as the current user's row.
     */
    const val CURRENT_USER_ID = 100L
}

object UserDtoMapper {

    /**
     * Returns only the row's four consent flags, renaming tocAccepted to isTacAccepted and
     * ppAccepted to isPpAccepted.
     */
    fun toUserDto(entity: UserEntity): FlagPreferences = FlagPreferences(
        isTacAccepted = entity.tocAccepted,
        isPpAccepted = entity.ppAccepted,
        isMarketingConsentAccepted = entity.isMarketingConsentAccepted,
        isAnalyticalConsentAccepted = entity.isAnalyticalConsentAccepted
    )

    /**
     * Keeps only the two codes, source first and then target. The enum values themselves are not
     * kept.
     */
    fun fromSourceLanguage(sourceLanguage: SourceLanguage, targetLanguage: TargetLanguage): LanguagePair =
        LanguagePair(sourceLanguage.code, targetLanguage.code)

    /**
     * Both language codes must be set on the row. Either one being null throws a
     * NullPointerException at its !!.
     */
    fun toSourceLanguage(entity: UserEntity): UserProductDto = UserProductDto(
        sourceLanguage = SourceLanguage.fromCode(entity.sourceLanguageCode!!),
        targetLanguage = TargetLanguage.fromCode(entity.targetLanguageCode!!),
        isPro = entity.isPro
    )

    fun toUserSessionDto(token: String): UserSessionDto = UserSessionDto(token)

    /**
     * Keeps only the three toggles. The tokens, isActive and isLearnScreenVisited are left out.
     */
    fun toAppSettingsDto(settings: AppSettings): AppSettingsDto = AppSettingsDto(
        isSilentModeEnabled = settings.isSilentModeEnabled,
        isHapticFeedbackEnabled = settings.isHapticFeedbackEnabled,
        isAudioRepeatEnabled = settings.isAudioRepeatEnabled
    )
}

object UserSettingsMapper {
    /**
     * A field-for-field copy, with the flags map passed on keyed by ChatbotMessageType.
     */
    fun toUserSettings(data: UserSettingsData): UserSettings =
        UserSettings(institute = data.institute, audioMode = data.audioMode, flags = data.flags)
}
