package datetime

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/** The device clock, and dates shown to the user in the device's locale. */
class DateTimeProvider {

    /** Now, in milliseconds since the epoch. */
    fun now(): Long = System.currentTimeMillis()

    /** Whole days from [from] to [to] (both in milliseconds since the epoch). */
    fun diff(from: Long, to: Long): Long = TimeUnit.MILLISECONDS.toDays(to - from)

    /** [time] (milliseconds since the epoch) as a medium date and short time. */
    fun format(time: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(time))
}
