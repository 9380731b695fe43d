package app.adapter

/** A date header row of the history lists; [action] opens the group's sheet for [text]. */
class HistoryHeaderItem(
    val text: String,
    val maybeAd: Any?,
    val action: (String) -> Unit
)
