package auth

import com.belriria.student.model.user.AuthenticationProvider

/** The style of a sign-in provider's button; [provider] is the login it starts. */
enum class AuthProvider(val provider: AuthenticationProvider) {
    FACEBOOK(AuthenticationProvider.FACEBOOK),
    GOOGLE(AuthenticationProvider.GOOGLE),
    DKT(AuthenticationProvider.DKT),
    TRIAL(AuthenticationProvider.TRIAL),
    NEPTUN(AuthenticationProvider.NEPTUN)
}
