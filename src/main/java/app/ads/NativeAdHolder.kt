package app.ads

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** Loads one placement's native ad and puts it into a container. */
class NativeAdHolder(application: Application) {
    val appContext: Context = application
    lateinit var mAdConfigManager: AdConfigManager
    var nativeAd: NativeAd? = null
    val isLoaded: Boolean get() = nativeAd != null

    /**
     * Loads an ad and shows it in [container] in the placement's native layout; [onLoaded] runs
     * then, [onFailed] (after the container is emptied) when there is no ad.
     */
    fun load(
        adConfigManager: AdConfigManager,
        container: FrameLayout,
        onLoaded: () -> Unit,
        onFailed: () -> Unit,
        onClicked: () -> Unit,
        onImpression: () -> Unit,
        onClosed: () -> Unit,
    ) {
        mAdConfigManager = adConfigManager
        val adUnitId = AdHelper.resolveAdId(appContext, adConfigManager.adConfig.adId)
        AdLoader.Builder(appContext, adUnitId)
            .forNativeAd { ad ->
                nativeAd?.destroy()
                nativeAd = ad
                show(container)
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    AdHelper.logError("${adConfigManager.name}_native $error", "NativeAdX")
                    container.removeAllViews()
                    onFailed()
                }

                override fun onAdClicked() = onClicked()
                override fun onAdImpression() = onImpression()
                override fun onAdClosed() = onClosed()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Puts the placement's native layout into [container]; nothing without a loaded ad. */
    fun show(container: FrameLayout?) {
        val parent: android.view.ViewGroup = container ?: return
        if (nativeAd == null) return
        val layout: Int = mAdConfigManager.adConfig.nativeAdLayout
        parent.removeAllViews()
        if (layout != 0) {
            parent.addView(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }
    }
}
