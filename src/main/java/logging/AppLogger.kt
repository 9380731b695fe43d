package logging

import app.report.ErrorReporter

/** The app's logger; [reporter] is its error reporter. */
object AppLogger {
    @JvmField val reporter = ErrorReporter
}
