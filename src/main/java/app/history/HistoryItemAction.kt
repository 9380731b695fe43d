package app.history

/** A tap on a toggle row (ui.ToggleItem): the row's title. */
fun interface HistoryItemAction {
    /**
     * Receives the tapped row's title. As a fun interface, a lambda can implement it.
     */
    fun onClick(title: String)
}
