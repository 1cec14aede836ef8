package app.user.repository

import app.level.LevelInfo
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import kotlinx.coroutines.flow.Flow

/**
 * The user's account: sign-up and logins through the server, and the user stored on the device
 * (client id 100 is the current user, 99 the staged one).
 */
interface UserRepository {

    /* ---------------- LOGIN ---------------- */

    fun loginWithAccessToken(
        accessToken: String,
        currentLanguageCode: String,
        deviceName: String
    ): Flow<ModelResult<User?>>

    fun loginWithNeptun(
        neptunAuthToken: String,
        instituteId: String,
        password: String?
    ): Flow<UserAccessToken>

    fun loginWithPublicAdministration(publicAdministrationAuthToken: String): Flow<UserAccessToken>

    // onboarding: the public administration login sends the confirmation e-mail; emits its poll token
    fun startPublicAdministrationLogin(publicAdministrationAuthToken: String): Flow<String>

    fun pollStatus(pollToken: String): Flow<ModelResult<UserRegCode>>

    fun pollStatusWithRetry(pollToken: String): Flow<ModelResult<UserRegCode>>

    /**
     * Signs a user up (or in again) with a provider and stores the user the server returns as
     * the current user. The provider's token and id token travel in the request's name and
     * email fields; the flags in the implementation's order (is_parent, is_student, is_teacher,
     * marketing_consent: [hasConsent] is the marketing consent).
     */
    fun signUpWithProvider(
        isRegistration: Boolean,
        token: String?,
        idToken: String?,
        provider: AuthenticationProvider,
        deviceId: String,
        language: String,
        isTrial: Boolean,
        isMinor: Boolean,
        isTeacher: Boolean,
        hasConsent: Boolean,
        referralCode: String?
    ): Flow<ModelResult<User>>

    /**
     * Clears the stored user, the settings and the tokens, then completes with one value.
     */
    fun logout(): Flow<Unit>

    // settings: the account's deletion and the consent answers, on the server
    /** Deletes the account on the server, then clears the stored user like [logout]. */
    fun deleteAccount(): Flow<Unit>

    /** Saves the marketing and analytical consent on the server and in the stored user. */
    fun updateConsent(marketing: Boolean, analytical: Boolean): Flow<User>

    /* ---------------- STORED USER ---------------- */

    /**
     * The user stored under this client id; null while there is none.
     */
    fun observeUserById(id: Long): Flow<User?>

    /**
     * Stores a user that is not registered yet as the current user (row 100) when none is
     * stored: the first start's user, on which the terms' answers wait for the sign-up.
     */
    suspend fun initUser()

    /**
     * Suspends until the current user (row 100) is stored.
     */
    suspend fun getCurrentUser(): User

    /**
     * True while a current user is stored.
     */
    fun observeUserFlow(): Flow<Boolean>

    /**
     * Stores the user as the staged user (row 99); [refreshUser] makes it current.
     */
    suspend fun updateUser(user: User)

    suspend fun refreshUser()

    suspend fun registerPushToken(user: User)

    /**
     * Marks the current user as registered after a successful institutional login.
     */
    suspend fun markLoginSuccess()

    /**
     * Drops the stored user, the settings and the tokens.
     */
    suspend fun resetUserProfile()

    suspend fun deleteUserById(id: Int)

    suspend fun updateSourceLanguage(language: SourceLanguage)

    suspend fun updateTargetLanguage(language: TargetLanguage)

    /**
     * Saves the new level on the server and in the current user; emits the updated user.
     */
    fun updateUserLevel(level: Int): Flow<User>

    /**
     * Saves the new full name on the server and in the current user; emits the updated user.
     */
    fun updateUserName(fullName: String): Flow<User>

    /**
     * The server's facts about the current user's level.
     */
    fun getLevelInfo(): Flow<LevelInfo>

    /**
     * True when the current user has a store purchase that can be restored.
     */
    fun observeFlag(): Flow<Boolean>

    fun observeLessonsByLanguage(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage,
        limit: Int
    ): Flow<LessonDto?>

    fun observeLessonProgress(id: Int): Flow<UserDto?>

    fun observeUserPreferences(): Flow<FlagPreferences?>

    fun observeLanguagePair(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage
    ): Flow<UserProductDto?>

    fun searchUser(fullName: String): Flow<UserDto?>

    /* ---------------- SETTINGS ---------------- */

    fun observeAppSettingsFlow(): Flow<AppSettings?>

    fun observeUserSettings(): Flow<UserSettings?>

    fun observeSession(): Flow<UserSessionDto?>

    fun observeLastSession(): Flow<UserSessionDto?>

    fun observeAppSettings(): Flow<AppSettingsDto?>
}
