package locale

/**
 * The locale variants of the app's texts: the default ones, and those for public
 * administration users.
 */
enum class AppLocale(val variant: String?) {
    DEFAULT(null),
    PUBLIC_ADMINISTRATION("pa")
}
