/*
 * Once the consent form is dismissed, logs whether ads can now be requested and then calls the
 * callback, whatever dismissal error was passed.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

internal class ConsentDismissHandler(
    private val manager: ConsentManager,
    private val listener: ConsentCallback
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(e: FormError?) {
        ConsentManager.log(
            "OnConsentFormDismissedListener: " +
                    manager.consentInformation.canRequestAds()
        )
        listener.onConsentProcessed()
    }
}
