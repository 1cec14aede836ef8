package results

import profile.TimeSpentCard

/** The user's learning statistics: minutes spent learning, stars earned, and the current streak of days. */
data class LearningResults(
    val timeSpentMinutes: Int,
    val stars: Int,
    val streakDays: Int,
) {
    /** The value the card of this kind shows. */
    fun valueOf(card: TimeSpentCard): Int = when (card) {
        TimeSpentCard.TIME_SPENT_IN_APP -> timeSpentMinutes
        TimeSpentCard.STARS -> stars
        TimeSpentCard.STREAK -> streakDays
    }
}
