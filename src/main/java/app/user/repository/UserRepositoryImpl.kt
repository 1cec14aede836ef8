/*
 * Keeps the signed-in user in step between the server API and the local user table. Logins,
 * sign-up, profile updates and account removal are cold flows, and reads of local tables are
 * observed flows. The table holds the current user in row 100 and can stage a user in row 99.
 * getCurrentUser suspends until row 100 exists, and sessionToken, which every session call needs,
 * depends on it. The access-token login fetches the user, stores tokens and settings and then
 * writes the row; logout and account deletion call the server first and then wipe local user data.
 */
package app.user.repository

import tracking.Analytics
import api.UserApi
import app.level.LevelInfo
import app.user.UserDao
import billing.ProductRepository
import com.belriria.student.model.core.SourceLanguage
import com.belriria.student.model.core.TargetLanguage
import com.belriria.student.model.user.AuthenticationProvider
import com.belriria.student.model.user.User
import app.user.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import locale.AppLocale
import locale.AppLocaleController
import push.PushTokenProvider
import request.UserRequest
import response.UserResponse
import settings.AppSettingsRepository
import settings.UserSettingsRepository

/**
 * The repository holds no mutable state of its own. What it reports comes from server responses,
 * the DAO or the settings repositories.
 */
class UserRepositoryImpl(
    private val userDao: UserDao,
    private val userApi: UserApi,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val pushTokenProvider: PushTokenProvider,
    private val appLocaleController: AppLocaleController,
    private val productRepository: ProductRepository,
    private val analytics: Analytics,
) : UserRepository {

    /* ---------------- LOGIN ---------------- */

    override fun loginWithAccessToken(
        accessToken: String,
        currentLanguageCode: String,
        deviceName: String
    ): Flow<ModelResult<User?>> = flow {
        // The result is emitted outside the try, so that a collector's own stop (first()) is
        // not caught and answered with a second emission.
        emit(try {
                // A null mapped response throws NoSuchElementException and a missing token makes
                // checkNotNull throw IllegalStateException. Both, like any failure inside
                // syncUserWithToken, reach the catch and are emitted as an error result.
                val user = userApi.loginWithAccessToken(
                    authToken = accessToken,
                    uiLang = currentLanguageCode,
                    deviceName = deviceName
                ).toUserResponse() ?: throw NoSuchElementException("No user with this access token")
                // The token's user is stored as the current user.
                UserResult.success(syncUserWithToken(checkNotNull(user.token)))
        } catch (e: Throwable) {
            e.toUserResult()
        })
    }

    /**
     * Emits the server's token once and stores nothing locally. Unlike the access-token login, a
     * failure is not turned into a result and reaches the collector.
     */
    override fun loginWithNeptun(
        neptunAuthToken: String,
        instituteId: String,
        password: String?
    ): Flow<UserAccessToken> = flow {
        val user = userApi.loginWithNeptun(neptunAuthToken, instituteId, password)
        emit(user.toUserAccessToken())
    }

    /**
     * Same shape as the login above: one server call, one emitted token and no local writes.
     */
    override fun loginWithPublicAdministration(
        publicAdministrationAuthToken: String
    ): Flow<UserAccessToken> = flow {
        emit(
            userApi.loginWithPublicAdministration(publicAdministrationAuthToken)
                .toUserAccessToken()
        )
    }

    override fun startPublicAdministrationLogin(publicAdministrationAuthToken: String): Flow<String> = flow {
        emit(userApi.startPublicAdministrationLogin(publicAdministrationAuthToken))
    }

    /**
     * A server failure here reaches the collector as an exception.
     */
    override fun pollStatus(
        pollToken: String
    ): Flow<ModelResult<UserRegCode>> = flow {
        emit(userApi.getUserStatus(pollToken).toUserRegCode())
    }

    /**
     * The empty catch ends the flow quietly with no emission. A collector using first() then gets
     * NoSuchElementException instead of the server's error.
     */
    override fun pollStatusWithRetry(
        pollToken: String
    ): Flow<ModelResult<UserRegCode>> =
        flow {
            emit(userApi.getUserStatus(pollToken).toUserRegCode())
        }.catch { }

    private fun UserAccessTokenResponse.toUserAccessToken() = UserAccessToken(
        this.access_token ?: ""
    )

    /* ---------------- SESSION / USER ---------------- */

    override fun observeUserById(id: Long): Flow<User?> =
        userDao.observeUser(id)
            .map { it?.let(UserMapper::toUser) }

    /**
     * The flow builder defers the DAO query until collection, so each collector starts its own
     * query with these language codes.
     */
    override fun observeLessonsByLanguage(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage,
        limit: Int
    ): Flow<LessonDto?> = flow {
        emitAll(
            userDao.loadLessonsByLanguage(
                target = targetLanguage.code,
                source = sourceLanguage.code,
                limit = limit
            )
        )
    }

    override suspend fun deleteUserById(id: Int) {
        userDao.deleteUser(id.toLong())
    }

    /**
     * The Int id is widened to the table's Long key, the same way deleteUserById widens it.
     */
    override fun observeLessonProgress(id: Int): Flow<UserDto?> = flow {
        emitAll(
            userDao.observeUserProgress(
                id.toLong()
            )
        )
    }

    /**
     * A null row stays null; only a present row is mapped.
     */
    override fun observeUserPreferences(): Flow<FlagPreferences?> = flow {
        emitAll(
            userDao.observeUserPreferences()
                .map { it?.let(UserDtoMapper::toUserDto) }
        )
    }


    override fun observeLanguagePair(
        targetLanguage: TargetLanguage,
        sourceLanguage: SourceLanguage
    ): Flow<UserProductDto?> = flow {
        emitAll(
            userDao.observeLanguagePair(UserDtoMapper.fromSourceLanguage(sourceLanguage, targetLanguage))
                .map { it?.let(UserDtoMapper::toSourceLanguage) }
        )
    }


    override fun searchUser(
        fullName: String
    ): Flow<UserDto?> = flow {
        emitAll(
            userDao.searchUser(
                fullName = fullName
            )
        )
    }


    /**
     * Seeds the table with a token-less placeholder only when it has no user. saveUserAndFetch
     * later takes consents from such a token-less row before the first sign-up replaces it.
     */
    override suspend fun initUser() {
        if (userDao.getUser() == null) {
            userDao.insertUser(UserMapper.toEntity(UserResponse(id = 0, invitationCode = "", token = null)))
        }
    }

    /**
     * Reads row 100 and skips nulls, so this suspends until a user is written there rather than
     * returning null.
     */
    override suspend fun getCurrentUser(): User {
        return observeUserById(
            100L
        ).filterNotNull().first()
    }

    override fun observeAppSettingsFlow(): Flow<AppSettings?> = flow {
        emitAll(appSettingsRepository.observeAppSettings())
    }

    override fun observeUserSettings(): Flow<UserSettings?> = flow {
        emitAll(
            userSettingsRepository.observeUserSettings()
                .map { it?.let(UserSettingsMapper::toUserSettings) }
        )
    }

    /**
     * Only the stored language code changes; the rest of the row is kept.
     */
    override suspend fun updateSourceLanguage(language: SourceLanguage) {
        userDao.updateSourceLanguageCode(language.code)
    }

    override suspend fun updateTargetLanguage(language: TargetLanguage) {
        userDao.updateTargetLanguageCode(language.code)
    }

    /**
     * Stages the user in row 99 instead of overwriting the current user; refreshUser later
     * promotes it to row 100.
     */
    override suspend fun updateUser(user: User) {
        userDao.insertUser(
            UserEntity.create(
                UserMapper.toResponse(user),
                99L
            )
        )
    }

    // Re-registers the user kept in row 99 as the current user (row 100) when the two rows differ.
    override suspend fun refreshUser() {
        // A missing staged row ends the refresh with nothing deleted, whether the flow emits null
        // or nothing.
        val stored = userDao.observeUser(99L).firstOrNull() ?: return
        // Setting clientId to 100 on the staged copy lets rows that differ only in their key
        // compare equal. For example, an unchanged user staged as 99 leaves row 100 untouched and
        // only row 99 is removed.
        val login = userDao.observeUser(100L).first()
        // Re-registers when no user is current or the current row differs from the stored one;
        // the staged row is used up, so a later refresh can't bring it back over a newer user.
        if (login == null || login != stored.copy(clientId = 100L)) {
            registerPushToken(UserMapper.toUser(stored))
        }
        userDao.deleteUser(99L)
    }

    /**
     * The row is written before the tokens, so observers of row 100 can see the user before its
     * token and the push token are saved.
     */
    override suspend fun registerPushToken(user: User) {
        userDao.insertUser(
            UserEntity.create(
                UserMapper.toResponse(user),
                100L
            )
        )
        appSettingsRepository.saveToken(user.token)
        appSettingsRepository.savePushToken(pushTokenProvider.getPushToken())
    }

    /**
     * True while row 100 holds a user, false when it is empty.
     */
    override fun observeUserFlow(): Flow<Boolean> =
        observeUserById(100L).map { it != null }



    /* ---------------- SIGN UP ---------------- */

    override fun signUpWithProvider(
        isCreation: Boolean,
        name: String?,
        email: String?,
        provider: AuthenticationProvider,
        androidId: String,
        currentLanguageCode: String,
        isParent: Boolean,
        isStudent: Boolean,
        isTeacher: Boolean,
        marketingConsent: Boolean,
        newPublicAdministrationCode: String?
    ): Flow<ModelResult<User>> = flow {

        // The request sends the provider's enum name. A server failure, like a storage failure, is
        // emitted as an error result rather than thrown to the collector.
        emit(try {
            val response = userApi.make(
                SignupRequest(
                    is_creation = isCreation,
                    name = name,
                    email = email,
                    auth_provider = provider.name,
                    android_id = androidId,
                    ui_lang = currentLanguageCode,
                    is_parent = isParent,
                    is_student = isStudent,
                    is_teacher = isTeacher,
                    marketing_consent = marketingConsent,
                    public_administration_code = newPublicAdministrationCode
                )
            )

            // A failure while storing or reading back the user becomes an error result too.
            UserResult.success(saveUserAndFetch(response.toUserResponse()))

        } catch (e: Throwable) {
            e.toUserResult()
        })
    }

    /* ---------------- APP SETTINGS ---------------- */

    override fun observeSession(): Flow<UserSessionDto?> = flow {
        emitAll(
            appSettingsRepository.observeSession()
                .map {
                    it?.let(UserDtoMapper::toUserSessionDto)
                }
        )
    }


    override fun observeLastSession(): Flow<UserSessionDto?> = flow {
        emitAll(
            appSettingsRepository.observeLastSession()
                .map { it?.let(UserDtoMapper::toUserSessionDto) }
        )
    }

    override fun observeAppSettings(): Flow<AppSettingsDto?> = flow {
        emitAll(
            appSettingsRepository.observeAppSettings()
                .map { it?.let(UserDtoMapper::toAppSettingsDto) }
        )
    }

    /**
     * The order matters: settings are reset before the institute is saved, so the institute
     * survives the reset. If the response has no institute, the assertion throws after the tokens
     * are saved but before any user row is written.
     */
    private suspend fun syncUserWithToken(token: String): User {
        val response = userApi.fetchUser(
            request = UserRequest(
                token = token
            )
        )

        appSettingsRepository.saveToken(
            token = response.token
        )
        appSettingsRepository.savePushToken(
            token = pushTokenProvider.getPushToken()
        )

        userSettingsRepository.resetSettings()

        userSettingsRepository.saveInstitute(
            institut = response.institute!!
        )

        // The returned user is mapped from the entity just written, not read back from the DAO as
        // in saveUserAndFetch.
        val entity = UserMapper.toEntity(response)
        userDao.insertUser(entity)
        appLocaleController.setLocale(AppLocale.DEFAULT)
        return UserMapper.toUser(entity)
    }

    private suspend fun saveUserAndFetch(response: UserResponse): User {
        // The user is stored as the current user (row 100), replacing any earlier one, and read
        // back from there. The consents given on this device before the first sign-up (the terms'
        // answers on the first start's user, which has no token yet) stay with the user.
        val answers = userDao.getUser()?.takeIf { it.token == null }
        val user = UserMapper.toEntity(response)
        userDao.insertUser(answers?.let {
            user.copy(tocAccepted = it.tocAccepted, ppAccepted = it.ppAccepted,
                isMarketingConsentAccepted = it.isMarketingConsentAccepted, isAnalyticalConsentAccepted = it.isAnalyticalConsentAccepted)
        } ?: user)
        // The assertion throws if row 100 holds no user when read.
        return userDao.observeUser(100L)
            .first()!!
            .let(UserMapper::toUser)
    }

    /* ---------------- ACCOUNT ---------------- */

    override fun logout(): Flow<Unit> = flow {
        // The server logout runs only when a session is stored. If it fails, the flow ends before
        // clearUserData and local data stays.
        appSettingsRepository.observeSession().first()?.let { token -> userApi.logout(token) }
        clearUserData()
        emit(Unit)
    }

    /**
     * Clears local data without telling the server.
     */
    override suspend fun resetUserProfile() = clearUserData()

    // settings
    override fun deleteAccount(): Flow<Unit> = flow {
        // sessionToken throws when the current user has no token, so then neither the server call
        // nor the local clear happens.
        userApi.deleteUser(sessionToken())
        clearUserData()
        emit(Unit)
    }

    override fun updateConsent(marketing: Boolean, analytical: Boolean): Flow<User> = flow {
        // The server's response replaces the stored user, and the emitted user is read again
        // through getCurrentUser.
        val response = userApi.updateConsent(sessionToken(), marketing, analytical)
        userDao.insertUser(UserMapper.toEntity(response))
        emit(getCurrentUser())
    }

    override suspend fun markLoginSuccess() {
        val user = getCurrentUser()
        // Round-trips the current user through the response model so the stored entity carries
        // isRegistered = true.
        userDao.insertUser(UserMapper.toEntity(UserMapper.toResponse(user.copy(isRegistered = true))))
    }

    override fun updateUserLevel(level: Int): Flow<User> = flow {
        // The target language code is sent as null when the current user has none.
        val response = userApi.updateLevel(sessionToken(), level, getCurrentUser().targetLanguage?.code)
        // The level column is updated on its own first. The rewrite below reads the user again, so
        // it starts from the table as it is after that update.
        userDao.updateCurrentLevel(level)
        // The server keeps the level as the user's own too (userLevel: the onboarding's level is set).
        userDao.insertUser(UserMapper.toEntity(UserMapper.toResponse(getCurrentUser().copy(userLevel = response.userLevel))))
        emit(getCurrentUser())
    }

    override fun updateUserName(fullName: String): Flow<User> = flow {
        val response = userApi.updateName(sessionToken(), fullName)
        userDao.insertUser(UserMapper.toEntity(response))
        emit(getCurrentUser())
    }

    override fun getLevelInfo(): Flow<LevelInfo> = flow {
        // Emits the server's answer for the current session token; nothing is stored.
        emit(userApi.getLevelInfo(sessionToken()))
    }

    /**
     * True while the current user's subscription names a product.
     */
    override fun observeFlag(): Flow<Boolean> =
        observeUserById(100L).map { it?.subscriptionState?.payment?.product != null }

    /**
     * The current user's token: the server knows the user by it.
     */
    private suspend fun sessionToken(): String =
        getCurrentUser().token ?: throw IllegalStateException("The current user has no token")

    /**
     * Afterwards the table has no row 100, so getCurrentUser and every session call suspend until
     * a new login or sign-up writes one.
     */
    private suspend fun clearUserData() {
        appLocaleController.setBusy(true)

        // User rows go first, then settings, the push token and app settings, all after the locale
        // controller is marked busy.
        userDao.deleteAllUsers()
        userSettingsRepository.resetSettings()

        pushTokenProvider.clearPushToken()
        appSettingsRepository.clearAppSettings()
    }

}
