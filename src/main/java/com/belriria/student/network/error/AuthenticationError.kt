package com.belriria.student.network.error

/** A provider's sign-in failed ([code] names the provider); [cause] is the provider's error. */
class AuthenticationError(val code: Code, cause: Throwable?) : Exception(code.name, cause) {
    enum class Code { FACEBOOK_LOGIN_FAILED, GOOGLE_LOGIN_FAILED }
}
