package login

/** The screen a login was started from. */
enum class LoginOrigin {
    ONBOARDING,
    SETTINGS
}
