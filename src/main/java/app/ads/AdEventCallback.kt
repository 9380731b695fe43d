/*
 * Adapts an ad event listener that takes one untyped payload into a plain no-argument callback.
 * Each kind expects a payload type, and the payload is checked against it before the callback
 * runs. The payload's contents are never read.
 */
package app.ads

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Runs [callback] when an ad event arrives. [kind] selects the expected payload:
 * 12 carries an [InterstitialAd], 18 a [RewardedAd], every other kind a [Unit].
 */
class AdEventCallback(private val callback: (() -> Unit)?, private val kind: Int) : (Any?) -> Unit {

    /**
     * Each branch casts the payload first, so a payload of another type, or null, makes the cast
     * throw and the callback is skipped. For example, kind 18 with a RewardedAd reaches the
     * callback, but kind 18 with Unit throws.
     */
    override fun invoke(event: Any?) {
        when(kind) {
            0 -> handleEvent(event as Unit)
            1 -> handleEvent(event as Unit)
            2 -> handleEvent(event as Unit)
            3 -> handleEvent(event as Unit)
            4 -> handleEvent(event as Unit)
            5 -> handleEvent(event as Unit)
            6 -> handleEvent(event as Unit)
            7 -> handleEvent(event as Unit)
            8 -> handleEvent(event as Unit)
            9 -> handleEvent(event as Unit)
            10 -> handleEvent(event as Unit)
            11 -> handleEvent(event as Unit)
            // The cast's static type selects which handleAd overload is called.
            12 -> handleAd(event as InterstitialAd)
            13 -> handleEvent(event as Unit)
            14 -> handleEvent(event as Unit)
            15 -> handleEvent(event as Unit)
            16 -> handleEvent(event as Unit)
            17 -> handleEvent(event as Unit)
            18 -> handleAd(event as RewardedAd)
            19 -> handleEvent(event as Unit)
            20 -> handleEvent(event as Unit)
            21 -> handleEvent(event as Unit)
            22 -> handleEvent(event as Unit)
            23 -> handleEvent(event as Unit)
            24 -> handleEvent(event as Unit)
            25 -> handleEvent(event as Unit)
            26 -> handleEvent(event as Unit)
            27 -> handleEvent(event as Unit)
            28 -> handleEvent(event as Unit)
            else -> handleEvent(event as Unit)
        }
    }

    private fun handleEvent(event: Unit) {
        // A null callback turns the event into a no-op.
        callback?.invoke()
    }

    private fun handleAd(ad: InterstitialAd) {
        callback?.invoke()
    }

    private fun handleAd(ad: RewardedAd) {
        // This matches the other handlers: the ad object is ignored.
        callback?.invoke()
    }
}
