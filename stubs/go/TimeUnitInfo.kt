// Stand-in for a duration unit (like kotlin.time.DurationUnit) over the java.util.concurrent TimeUnit.
package go

import java.util.concurrent.TimeUnit

enum class TimeUnitInfo(private val timeUnit: TimeUnit) {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    fun getTimeUnit(): TimeUnit = timeUnit
}
