package app.ads

import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.ads.AdHelper.getAdSize

/** Loads one placement's banner into a container. */
class BannerAdHolder(application: Application) {
    val appContext: Context = application
    lateinit var mAdConfigManager: AdConfigManager
    var adView: AdView? = null

    /**
     * Puts a banner into [container]; [onLoaded] runs when it has an ad, [onFailed] (after the
     * container is emptied) when it has none.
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
        adView?.destroy()
        val view = AdView(appContext)
        view.adUnitId = AdHelper.resolveAdId(appContext, adConfigManager.adConfig.adId)
        view.adSize = container.getAdSize()
        view.adListener = object : AdListener() {
            override fun onAdLoaded() = onLoaded()

            override fun onAdFailedToLoad(error: LoadAdError) {
                AdHelper.logError("${adConfigManager.name}_banner $error", "BannerAdX")
                container.removeAllViews()
                onFailed()
            }

            override fun onAdClicked() = onClicked()
            override fun onAdImpression() = onImpression()
            override fun onAdClosed() = onClosed()
        }
        adView = view
        container.removeAllViews()
        container.addView(view)
        view.loadAd(AdRequest.Builder().build())
    }
}
