/*
 * Counts down six seconds and logs the whole seconds left on each tick. On finish it ends the
 * consent flow, unless success or failure already set the shared flag.
 */
package app.consent

import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

internal class ConsentTimeoutTimer(
    private val manager: ConsentManager,
    private val consentProcessed: Ref.BooleanRef,
    private val listener: ConsentCallback
) : CountDownTimer(6000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        ConsentManager.log(
            "adsConsentTimeOutTimer: Time left: " +
                    millisUntilFinished / 1000 + " seconds"
        )
    }

    override fun onFinish() {
        if (consentProcessed.element) return
        ConsentManager.log("adsConsentTimeOutTimer: Consent flow timed out.")
        // Marks the flow done so a late success or failure returns early.
        consentProcessed.element = true
        listener.onConsentProcessed()
    }
}
