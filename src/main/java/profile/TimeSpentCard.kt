package profile

/** The learning statistic a profile card shows. */
enum class TimeSpentCard {
    TIME_SPENT_IN_APP,
    STARS,
    STREAK,
}
