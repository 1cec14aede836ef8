// Stands in for the app's backend server: its account endpoints (sign-up with a provider, logins
// with an access token, a Neptun token or a public administration token, registration status
// polling, the user behind a session token, logout, level and name updates, level info and the
// user's settings flags; a user is a classroom member while the classroom area, ClassroomApi, has
// them in a class; a sign-up redeems its promotion code at the sales area, SalesApi, and a new user
// gets the data's intro lesson, onboardingLessonId, which the setup's study plan opens). In process,
// over the users (with their subscription state), pending registrations and levels seeded from
// users.json beside this file; see StubData.kt for how the server's areas are laid out.
package api

import app.level.LevelInfo
import app.user.repository.AccessTokenLoginResponse
import app.user.repository.SignupRequest
import app.user.repository.UserLoginResponse
import app.user.repository.UserAccessTokenResponse
import app.user.repository.UserStatusResponse
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.CouponType
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserVariables
import request.UserRequest
import response.UserResponse
import usertype.UserType
import java.time.LocalDate
import java.util.UUID

class UserApi(
    data: UserData = StubData.load("/api/users.json", UserData::class.java),
    private val classrooms: ClassroomApi = ClassroomApi(),
    private val sales: SalesApi? = null,
) {

    /**
     * A user the server keeps. [credentials] maps a provider (GOOGLE, FACEBOOK, APPLE, DKT,
     * NEPTUN, PUBLIC_ADMINISTRATION, TRIAL) to the credential that identifies the user there
     * (an id token, an access token, a Neptun token, or the device id of a trial user).
     */
    class UserRecord(
        var id: Long = 0,
        var token: String = "",
        var invitationCode: String = "",
        var fullName: String = "",
        var email: String? = null,
        var registrationDate: String? = null,
        var credentials: MutableMap<String, String> = mutableMapOf(),
        var institute: String? = null,
        var neptunPassword: String? = null,
        var sourceLanguageCode: String? = null,
        var targetLanguageCode: String? = null,
        var isRegistered: Boolean = false,
        var tocAccepted: Boolean = false,
        var ppAccepted: Boolean = false,
        var isMarketingConsentAccepted: Boolean = false,
        var isAnalyticalConsentAccepted: Boolean = false,
        var isPro: Boolean = false,
        var currentLevel: Int = 0,
        var userLevel: Int? = null,
        var userType: String? = null,
        var onboardingLessonId: Long? = null,
        var promotionCode: PromotionCodeResult? = null,
        var subscriptionState: SubscriptionState = SubscriptionState(),
        var settings: MutableMap<String, Boolean> = mutableMapOf()
    )

    /**
     * A registration waiting for its e-mail to be confirmed; [userId] is the user it makes.
     */
    class RegistrationRecord(
        var pollToken: String = "",
        var userId: Long = 0,
        var isConfirmed: Boolean = false
    )

    class LevelRecord(var number: Int = 0, var title: String = "", var lessonIds: List<Long> = emptyList())

    class UserData(
        var users: MutableList<UserRecord> = mutableListOf(),
        var registrations: MutableList<RegistrationRecord> = mutableListOf(),
        var levels: List<LevelRecord> = emptyList(),
        var onboardingLessonId: Long? = null
    )

    private val users = data.users
    private val registrations = data.registrations
    private val levels = data.levels
    private val onboardingLessonId = data.onboardingLessonId
    private var nextId = (users.maxOfOrNull { it.id } ?: 0) + 1

    /* ---------------- LOGIN ---------------- */

    /**
     * Logs in with an identity provider's access token (DKT); the user is absent when no user has
     * this token as a credential.
     */
    @Synchronized
    fun loginWithAccessToken(authToken: String, uiLang: String, deviceName: String): AccessTokenLoginResponse =
        AccessTokenLoginResponse(users.firstOrNull { it.credentials[DKT] == authToken }?.toResponse())

    /**
     * Logs a Neptun student in: the token must belong to a student of that institute, and a
     * password, when given, must match.
     */
    @Synchronized
    fun loginWithNeptun(token: String, instituteId: String, password: String?): UserAccessTokenResponse {
        val user = users.firstOrNull { it.credentials[NEPTUN] == token && it.institute == instituteId }
            ?: throw ServerError(401, "Unknown Neptun token for institute $instituteId")
        if (password != null && password != user.neptunPassword) throw ServerError(401, "Wrong password")
        return UserAccessTokenResponse(user.token)
    }

    @Synchronized
    fun loginWithPublicAdministration(token: String): UserAccessTokenResponse {
        val user = users.firstOrNull { it.credentials[PUBLIC_ADMINISTRATION] == token }
            ?: throw ServerError(401, "Unknown public administration token")
        return UserAccessTokenResponse(user.token)
    }

    /**
     * Signs a user up, or in again: the credential is the id token (sent as email), else the
     * access token (sent as name), else, for a trial user, the device id. A known credential
     * gives its user, and a registration ([SignupRequest.is_creation]) of the device's trial user
     * registers it. An unknown one, in a registration, goes to the device's trial user when that
     * user has none for this provider yet (keeping its course, level and progress), else makes a
     * new user, who gets the promotion code sent with the sign-up (in public_administration_code)
     * when it redeems; a PRO coupon makes the user pro.
     */
    @Synchronized
    fun make(request: SignupRequest): UserLoginResponse {
        val provider = request.auth_provider
        val credential = request.email?.takeIf { it.isNotEmpty() }
            ?: request.name?.takeIf { it.isNotEmpty() }
            ?: request.android_id.takeIf { provider == TRIAL }
            ?: throw ServerError(400, "No credential for $provider")
        val known = users.firstOrNull { it.credentials[provider] == credential }
        if (known != null) {
            if (request.is_creation && provider == TRIAL) known.isRegistered = true
            return UserLoginResponse(known.toResponse())
        }
        if (!request.is_creation) throw ServerError(404, "No $provider user with this credential")
        val trial = users.firstOrNull { it.credentials[TRIAL] == request.android_id && provider !in it.credentials }
        if (trial != null) {
            trial.credentials[provider] = credential
            trial.isRegistered = true
            return UserLoginResponse(trial.toResponse())
        }
        val promotionCode = request.public_administration_code?.let { code -> runCatching { sales?.redeem(code) }.getOrNull() }
        val id = nextId++
        val user = UserRecord(
            id = id,
            token = newToken(),
            invitationCode = "INV%06d".format(id),
            registrationDate = LocalDate.now().toString(),
            credentials = mutableMapOf(provider to credential),
            sourceLanguageCode = request.ui_lang,
            isRegistered = provider != TRIAL,
            isMarketingConsentAccepted = request.marketing_consent,
            isPro = promotionCode?.coupon?.type == CouponType.PRO,
            onboardingLessonId = onboardingLessonId,
            promotionCode = promotionCode
        )
        users += user
        return UserLoginResponse(user.toResponse())
    }

    /* ---------------- REGISTRATION ---------------- */

    /**
     * Starts the login of the public administration user behind [token]: a confirmation e-mail
     * goes out, and its registration waits under the poll token returned.
     */
    @Synchronized
    fun startPublicAdministrationLogin(token: String): String {
        val user = users.firstOrNull { it.credentials[PUBLIC_ADMINISTRATION] == token }
            ?: throw ServerError(401, "Unknown public administration token")
        val registration = RegistrationRecord("poll-" + UUID.randomUUID(), user.id)
        registrations += registration
        return registration.pollToken
    }

    /**
     * The state of the registration behind a poll token: PENDING until the e-mail is confirmed,
     * then VERIFIED with the new user's session token.
     */
    @Synchronized
    fun getUserStatus(pollToken: String): UserStatusResponse {
        val registration = registrations.firstOrNull { it.pollToken == pollToken }
            ?: throw ServerError(404, "Unknown poll token")
        return if (registration.isConfirmed) {
            UserStatusResponse(STATUS_VERIFIED, userById(registration.userId).token)
        } else {
            UserStatusResponse(STATUS_PENDING, null)
        }
    }

    /**
     * What the link in the confirmation e-mail does.
     */
    @Synchronized
    fun confirmEmail(pollToken: String) {
        val registration = registrations.firstOrNull { it.pollToken == pollToken }
            ?: throw ServerError(404, "Unknown poll token")
        registration.isConfirmed = true
        userById(registration.userId).isRegistered = true
    }

    /* ---------------- SESSION USER ---------------- */

    @Synchronized
    fun fetchUser(request: UserRequest): UserResponse = userByToken(request.token).toResponse()

    /**
     * Ends the session: the old token stops working and the user gets a new one.
     */
    @Synchronized
    fun logout(token: String) {
        userByToken(token).token = newToken()
    }

    /** Deletes the account behind the session. */
    @Synchronized
    fun deleteUser(token: String) {
        users.remove(userByToken(token))
    }

    /** Records the user's answers to the marketing and analytical consent. */
    @Synchronized
    fun updateConsent(token: String, marketing: Boolean, analytical: Boolean): UserResponse =
        userByToken(token).apply {
            isMarketingConsentAccepted = marketing
            isAnalyticalConsentAccepted = analytical
        }.toResponse()

    /** Sets the user's level in the course [languageCode] (the user's own course when none is sent). */
    @Synchronized
    fun updateLevel(token: String, level: Int, languageCode: String? = null): UserResponse {
        if (levels.none { it.number == level }) throw ServerError(404, "No level $level")
        return userByToken(token).apply {
            currentLevel = level
            userLevel = level
            if (languageCode != null) targetLanguageCode = languageCode
        }.toResponse()
    }

    @Synchronized
    fun updateName(token: String, fullName: String): UserResponse =
        userByToken(token).apply { this.fullName = fullName }.toResponse()

    /**
     * The user's current level with its title and its first lesson.
     */
    @Synchronized
    fun getLevelInfo(token: String): LevelInfo {
        val user = userByToken(token)
        val level = levels.firstOrNull { it.number == user.currentLevel }
            ?: throw ServerError(404, "No level ${user.currentLevel}")
        return LevelInfo(LevelInfo.Level(level.number, LevelInfo.Title(level.title)), level.lessonIds.firstOrNull())
    }

    @Synchronized
    fun saveSettings(token: String, values: Map<String, Boolean>) {
        userByToken(token).settings.putAll(values)
    }

    @Synchronized
    fun getSettings(token: String): Map<String, Boolean> = userByToken(token).settings.toMap()

    /** A purchase that the products area (ProductApi) accepted for user [id] makes that user pro. */
    @Synchronized
    fun acceptPurchase(id: Long) {
        userById(id).isPro = true
    }

    private fun userByToken(token: String): UserRecord =
        users.firstOrNull { it.token == token } ?: throw ServerError(401, "Unknown session token")

    private fun userById(id: Long): UserRecord =
        users.firstOrNull { it.id == id } ?: throw ServerError(404, "No user $id")

    private fun newToken(): String = "session-" + UUID.randomUUID()

    private fun UserRecord.toResponse() = UserResponse(
        id = id,
        invitationCode = invitationCode,
        token = token,
        institute = institute,
        targetLanguageCode = targetLanguageCode,
        sourceLanguageCode = sourceLanguageCode,
        email = email,
        registrationDate = registrationDate,
        appleId = credentials[APPLE],
        googleId = credentials[GOOGLE],
        facebookId = credentials[FACEBOOK],
        isRegistered = isRegistered,
        tocAccepted = tocAccepted,
        ppAccepted = ppAccepted,
        isMarketingConsentAccepted = isMarketingConsentAccepted,
        isAnalyticalConsentAccepted = isAnalyticalConsentAccepted,
        userLevel = userLevel,
        isDktMember = credentials.containsKey(DKT),
        isPublicAdministrationMember = credentials.containsKey(PUBLIC_ADMINISTRATION),
        isClassroomMember = classrooms.classesOf(id).isNotEmpty(),
        isNeptunMember = credentials.containsKey(NEPTUN),
        fullName = fullName,
        isPro = isPro,
        isNeedToShowChangeName = fullName.isBlank(),
        currentLevel = currentLevel,
        promotionCode = promotionCode,
        onboardingLessonId = onboardingLessonId,
        subscriptionState = subscriptionState,
        userVariables = userType?.let { UserVariables(UserType.valueOf(it)) },
        currentLevelNameDetails = LevelNameDetails(currentLevel, displayName = levels.firstOrNull { it.number == currentLevel }?.title.orEmpty())
    )

    private companion object {
        const val GOOGLE = "GOOGLE"
        const val FACEBOOK = "FACEBOOK"
        const val APPLE = "APPLE"
        const val DKT = "DKT"
        const val NEPTUN = "NEPTUN"
        const val PUBLIC_ADMINISTRATION = "PUBLIC_ADMINISTRATION"
        const val TRIAL = "TRIAL"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_VERIFIED = "VERIFIED"
    }
}
