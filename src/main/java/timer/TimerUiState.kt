package timer

/** What the learn tab's timer header shows; [display] is null until the learning timer is known. */
data class TimerUiState(val display: TimerDisplay?)

data class TimerDisplay(val values: TimerValues?)

/** The time left as minutes, tens and units of seconds, out of a [total] of minutes a day, under [label]. */
data class TimerValues(
    val firstValue: String?,
    val secondValue: String?,
    val thirdValue: String?,
    val total: Int,
    val label: String?,
)
