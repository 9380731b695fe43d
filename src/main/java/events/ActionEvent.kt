package events

/**
 * A one-shot UI event: the first reader takes the content, later readers get null (a LiveData
 * redelivers its last value after rotation, and the event must not run twice).
 */
class ActionEvent(private val content: Any?) {
    var hasBeenHandled = false
        private set

    /**
     * Marks the event handled even when the content is null, so a null event is also taken once.
     */
    fun getContentIfNotHandled(): Any? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    /** The same as [getContentIfNotHandled]. */
    fun consume(): Any? = getContentIfNotHandled()

    /** The same as [getContentIfNotHandled]. */
    fun payload(): Any? = getContentIfNotHandled()

    /**
     * Reads without marking, so the value stays available to the first reader.
     */
    fun peekContent(): Any? = content
}
