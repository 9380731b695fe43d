/*
 * After consent info updates, ends the flow if it was not already ended. It stops the timer, then
 * either shows the consent form, whose dismissal calls the callback, or calls the callback
 * directly when ads can already be requested.
 */
package app.consent

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.jvm.internal.Ref

internal class ConsentSuccessHandler(
    private val manager: ConsentManager,
    private val consentProcessed: Ref.BooleanRef,
    private val timer: ConsentTimeoutTimer,
    private val activity: Activity,
    private val listener: ConsentCallback
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        ConsentManager.log(
            "onConsentInfoUpdatedListener: " +
                    manager.consentInformation.canRequestAds()
        )

        if (consentProcessed.element) return
        consentProcessed.element = true
        timer.cancel()

        // When ads cannot yet be requested, the callback is left to the dismiss handler instead of
        // being called here.
        if (!manager.consentInformation.canRequestAds()) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                ConsentDismissHandler(manager, listener)
            )
        } else {
            ConsentManager.log(
                "onConsentInfoUpdatedListener: else " +
                        "Ads can be requested directly."
            )
            listener.onConsentProcessed()
        }
    }
}
