package statistics

/**
 * Whether the passive expressions lesson can be started or needs a subscription.
 */
enum class ExpressionStatisticsState {
    AVAILABLE,
    LOCKED
}
