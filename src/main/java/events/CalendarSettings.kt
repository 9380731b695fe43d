package events

import java.util.Locale

/** The locale event times are shown in. */
object CalendarSettings {
    fun current(): Locale = Locale.getDefault()

    /** The result screen's name for [current]. */
    fun pattern(): Locale = current()
    fun displayPattern(): Locale = current()
}
