package events

import java.util.Locale

/** The locale event times are shown in. */
object CalendarSettings {
    /**
     * Read on each call, so a changed default locale applies from the next call.
     */
    fun current(): Locale = Locale.getDefault()
}
