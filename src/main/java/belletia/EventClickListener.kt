package belletia

/** A tap on an event row (ui.EventItem): the row's event and its name. */
fun interface EventClickListener {
    /**
     * A fun interface, so a lambda can stand in for it.
     */
    fun onClick(event: String, name: String)
}
