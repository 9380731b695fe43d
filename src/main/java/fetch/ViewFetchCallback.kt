package fetch

/** Told whether an in-screen ad view was put into its container (true) or not (false). */
fun interface ViewFetchCallback {
    /**
     * A fun interface, so a Kotlin lambda taking the Boolean can stand in for it.
     */
    fun onViewFetched(shown: Boolean)
}
