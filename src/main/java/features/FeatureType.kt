package features

/** Features a user's plan may lack. */
enum class FeatureType {
    CERTIFICATES,
    LEADERBOARD,
}
