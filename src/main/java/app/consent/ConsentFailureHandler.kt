/*
 * Handles a failed consent-info update by ending the consent flow, unless the shared flag shows
 * the timeout or success path already did, so the callback runs at most once.
 */
package app.consent

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.jvm.internal.Ref

internal class ConsentFailureHandler(
    private val manager: ConsentManager,
    private val consentProcessed: Ref.BooleanRef,
    private val timer: ConsentTimeoutTimer,
    private val listener: ConsentCallback
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(e: FormError) {
        ConsentManager.log(
            "OnConsentInfoUpdateFailureListener: " +
                    "Error fetching consent info."
        )

        // The flag is checked and set before the timer is cancelled, so a later timer finish
        // returns early.
        if (consentProcessed.element) return
        consentProcessed.element = true
        timer.cancel()
        listener.onConsentProcessed()
    }
}
