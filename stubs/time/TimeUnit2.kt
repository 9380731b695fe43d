// Stand-in for kotlin.time.DurationUnit as R8 left it (its java.util.concurrent.TimeUnit, internal
// in the stdlib, exposed as unit).
package time

import java.util.concurrent.TimeUnit

enum class TimeUnit2(val unit: TimeUnit) {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS)
}
