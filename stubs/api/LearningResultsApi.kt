// Stands in for the app's backend server: its learning statistics endpoint (minutes spent, stars
// earned and the streak of learning days of a user), in process, over the activity records of
// dashboard.json beside this file. A record's day is given as days before the server started.
package api

import results.LearningResults
import java.time.LocalDate

class LearningResultsApi(data: ActivityData = StubData.load("/api/dashboard.json", ActivityData::class.java), today: LocalDate = LocalDate.now()) {

    class DayRecord(val daysAgo: Long = 0, val minutes: Int = 0, val stars: Int = 0)

    class UserActivity(val userId: Long = 0, val days: List<DayRecord> = emptyList())

    class ActivityData(val learningActivity: List<UserActivity> = emptyList())

    private class Day(val date: LocalDate, val minutes: Int, val stars: Int)

    private val activity: Map<Long, List<Day>> = data.learningActivity.associate { user ->
        user.userId to user.days.map { Day(today.minusDays(it.daysAgo), it.minutes, it.stars) }
    }

    /**
     * The user's totals; the streak counts the days in a row with learning that end today (or
     * yesterday, while today has no learning yet). A user without records has all zero.
     */
    fun getLearningResults(userId: Long, today: LocalDate = LocalDate.now()): LearningResults {
        val days = activity[userId].orEmpty()
        val learnedOn = days.filter { it.minutes > 0 }.map { it.date }.toSet()
        var day = if (today in learnedOn) today else today.minusDays(1)
        var streak = 0
        while (day in learnedOn) {
            streak++
            day = day.minusDays(1)
        }
        return LearningResults(days.sumOf { it.minutes }, days.sumOf { it.stars }, streak)
    }
}
