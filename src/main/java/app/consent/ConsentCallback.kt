package app.consent

/**
 * Told once when the consent flow is over (consent given, not required, failed or timed out).
 * The consent handlers call [onComplete]; implementers write [onConsentProcessed].
 */
fun interface ConsentCallback {
    fun onConsentProcessed()

    fun onComplete() = onConsentProcessed()
}

/** The consent handlers' name for [ConsentCallback]. */
typealias ConsentCompleteListener = ConsentCallback
