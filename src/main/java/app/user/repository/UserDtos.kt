package app.user.repository

import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import settings.ChatbotMessageType

/**
 * The access token an institutional (Neptun, public administration) login gives.
 */
data class UserAccessToken(val accessToken: String)

/**
 * The server's answer to an institutional login.
 */
data class UserAccessTokenResponse(val access_token: String?)

/**
 * The registration status behind a poll token: [isVerified] once the user confirmed the e-mail.
 */
data class UserRegCode(val status: String, val isVerified: Boolean, val accessToken: String?)

/**
 * The onboarding lesson and level of the stored user for a language pair.
 */
data class LessonDto(val onboardingLessonId: Long?, val currentLevel: Int)

/**
 * A short view of a stored user: who it is and how far it got.
 */
data class UserDto(val clientId: Long, val fullName: String, val currentLevel: Int, val userLevel: Int?)

/**
 * The consents of the current user.
 */
data class FlagPreferences(
    val isTacAccepted: Boolean,
    val isPpAccepted: Boolean,
    val isMarketingConsentAccepted: Boolean,
    val isAnalyticalConsentAccepted: Boolean
)

/**
 * The current user's product for the language pair it learns.
 */
data class UserProductDto(
    val sourceLanguage: SourceLanguage,
    val targetLanguage: TargetLanguage,
    val isPro: Boolean
)

/**
 * The language pair a query asks for.
 */
data class LanguagePair(val sourceLanguageCode: String, val targetLanguageCode: String)

/**
 * The app's own settings, kept on the device.
 */
data class AppSettings(
    val token: String? = null,
    val lastToken: String? = null,
    val pushToken: String? = null,
    val isActive: Boolean = true,
    val isSilentModeEnabled: Boolean = false,
    val isHapticFeedbackEnabled: Boolean = true,
    val isAudioRepeatEnabled: Boolean = true,
    val isLearnScreenVisited: Boolean = false
)

data class AppSettingsDto(
    val isSilentModeEnabled: Boolean,
    val isHapticFeedbackEnabled: Boolean,
    val isAudioRepeatEnabled: Boolean
)

/**
 * A signed-in session: the token the server gave.
 */
data class UserSessionDto(val token: String)

/**
 * The user's settings: the institute of an institutional user, the audio mode and the flags.
 */
data class UserSettings(
    val institute: String?,
    val audioMode: Boolean,
    val flags: Map<ChatbotMessageType, Boolean>
)
