package app.user.repository

import com.belriria.student.model.user.User
import response.UserResponse

/**
 * What the app sends to sign a user up (or in again) with a provider.
 */
data class SignupRequest(
    val is_creation: Boolean,
    val name: String?,
    val email: String?,
    val auth_provider: String,
    val android_id: String,
    val ui_lang: String,
    val is_parent: Boolean,
    val is_student: Boolean,
    val is_teacher: Boolean,
    val marketing_consent: Boolean,
    val public_administration_code: String?
)

/**
 * The server's answer to a sign-up or login: the user, when one was found or made.
 */
data class UserLoginResponse(val user: UserResponse?)

/**
 * The server's answer to a login with an identity provider's access token.
 */
data class AccessTokenLoginResponse(val user: UserResponse?)

/**
 * The state of a registration behind a poll token.
 */
data class UserStatusResponse(val status: String, val accessToken: String?)

fun UserLoginResponse.toUserResponse(): UserResponse = user ?: throw NoSuchElementException("The server returned no user")

fun AccessTokenLoginResponse.toUserResponse(): User? = user?.let { UserMapper.toUser(UserMapper.toEntity(it)) }

fun UserStatusResponse.toUserRegCode(): ModelResult<UserRegCode> =
    UserResult.success(UserRegCode(status = status, isVerified = status == STATUS_VERIFIED, accessToken = accessToken))

const val STATUS_VERIFIED = "VERIFIED"
