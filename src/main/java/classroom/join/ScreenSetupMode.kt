package classroom.join

/** DEFAULT: the student types the code; PREFILLED_WITH_DEEPLINK: the code came with a link. */
enum class ScreenSetupMode {
    DEFAULT,
    PREFILLED_WITH_DEEPLINK,
}
