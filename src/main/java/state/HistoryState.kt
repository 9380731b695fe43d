package state

/** State shared between the history page and its tabs. */
object HistoryState {
    /** Told by the showing tab, when it resumes, whether it has rows. */
    @JvmStatic var hasItemsListener: ((Boolean) -> Unit)? = null

    /** The title of the tab showing on the history page. */
    @JvmStatic var selectedTab: String = ""
}
