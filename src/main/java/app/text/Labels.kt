package app.text

/** Fixed texts of the screens. */
object Labels {
    /** The toolbar title of the history page out of selection mode. */
    const val DEFAULT_TITLE = "History"
}
