package app.consent

/**
 * Told once when the consent flow is over (consent given, not required, failed or timed out):
 * the consent handlers call [onConsentProcessed].
 */
fun interface ConsentCallback {
    /**
     * This takes no result, so the callee cannot tell which end state closed the flow.
     */
    fun onConsentProcessed()
}
