package listener

/** Told when the user taps an in-screen (banner or native) ad. */
fun interface AdClickCallback {
    /**
     * A fun interface, so a lambda can be passed; it gets no details of the ad.
     */
    fun onAdClicked()
}
