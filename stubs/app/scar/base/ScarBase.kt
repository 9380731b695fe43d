// Stand-in for the Unity Ads GMA-SCAR adapter's base classes that R8 merged into the app
// (ScarAdBase, the listener holder, and the load/event callbacks the holders own). Each callback
// keeps what it was told in its holder: the loaded ad and the events in order.
package app.scar.base

import android.content.Context
import app.scar.model.ScarAdConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.unity3d.scar.adapter.common.c_2
import mediation.FullScreenListener

/** Holds one ad's listeners; [events] records what they were told, [loadedAd] the loaded ad. */
open class ScarListenerHolder(@JvmField val kind: Int) {
    @JvmField val events = mutableListOf<String>()
    @JvmField var loadedAd: Any? = null
}

/** Base of the SCAR ad adapters: the ad's config, its listener holder and the loaded ad. */
abstract class ScarAdBase(
    @JvmField val context: Context,
    @JvmField val adConfig: ScarAdConfig,
    @JvmField val queryInfo: Any?,
    @JvmField val adapterListener: c_2,
    @JvmField val type: Int
) {
    @JvmField var listenerHolder: ScarListenerHolder? = null
    @JvmField var ad: Any? = null

    abstract fun loadAd(adRequest: AdRequest)
}

private fun ScarListenerHolder.record(event: String) {
    events.add(event)
}

/** Full-screen events of a SCAR ad, recorded in [holder]. */
open class ScarFullScreenEvents(private val holder: ScarListenerHolder) : FullScreenListener {
    override fun onAdOpened() = holder.record("opened")
    override fun onAdClosed() = holder.record("closed")
    override fun onAdClicked() = holder.record("clicked")
    override fun onAdImpression() = holder.record("impression")
    override fun onAdFailedToShow(code: Int, message: String) = holder.record("failed to show $code: $message")
}

/** Load callback of a SCAR rewarded ad: keeps the loaded ad in [holder]. */
class RewardedLoadCallback(private val holder: ScarListenerHolder, val kind: Int) :
    RewardedAdLoadCallback(), FullScreenListener by ScarFullScreenEvents(holder) {
    override fun onAdLoaded(ad: RewardedAd) {
        holder.loadedAd = ad
        holder.record("loaded")
    }

    override fun onAdFailedToLoad(error: LoadAdError) = holder.record("failed to load ${error.code}: ${error.message}")
}

/** Load callback of a SCAR interstitial ad: keeps the loaded ad in [holder]. */
class InterstitialLoadCallback(private val holder: ScarListenerHolder, val kind: Int) :
    InterstitialAdLoadCallback(), FullScreenListener by ScarFullScreenEvents(holder) {
    override fun onAdLoaded(ad: InterstitialAd) {
        holder.loadedAd = ad
        holder.record("loaded")
    }

    override fun onAdFailedToLoad(error: LoadAdError) = holder.record("failed to load ${error.code}: ${error.message}")
}

/** Banner listener of a SCAR banner ad: records its events in [holder]. */
class AdEventListener(private val holder: ScarListenerHolder, val kind: Int) : AdListener() {
    override fun onAdLoaded() = holder.record("loaded")
    override fun onAdFailedToLoad(error: LoadAdError) = holder.record("failed to load ${error.code}: ${error.message}")
    override fun onAdOpened() = holder.record("opened")
    override fun onAdClosed() = holder.record("closed")
    override fun onAdClicked() = holder.record("clicked")
    override fun onAdImpression() = holder.record("impression")
}
