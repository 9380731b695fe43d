package app.ads

import android.app.Application
import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.ads.AdHelper.getAdSize
import androidx.lifecycle.MutableLiveData
import com.hm.admanagerx.AdConfig
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker

/** Loads one placement's banner into a container. */
class BannerAdHolder(application: Application) {
    val context: Context = application
    lateinit var mAdConfigManager: AdConfigManager
    var adView: AdView? = null

    /** The banner view again, under the name the ad listener (AdEventListener type 2) reads. */
    val ad: AdView? get() = adView
    val adConfig: AdConfig get() = mAdConfigManager.adConfig
    var isLoaded = false
    var isImpressed = false

    /** Observers the ad listener tells: the loaded view, the failure message, clicks, impressions. */
    var loadedEvent: MutableLiveData<AdView?>? = null
    var failedEvent: MutableLiveData<String?>? = null
    var clickedEvent: MutableLiveData<Unit>? = null
    var impressionEvent: MutableLiveData<Unit>? = null
    /**
     * The tracker is created on first read, once per holder.
     */
    val adItems: AdAnalyticsTracker by lazy(LambdaDispatch(this, 0)::createTracker)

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
        // The previous banner is destroyed before a new one replaces it, so each holder keeps one
        // live view.
        adView?.destroy()
        val view = AdView(context)
        view.adUnitId = AdHelper.resolveAdId(context, adConfigManager.adConfig.adId)
        view.adSize = container.getAdSize()
        view.adListener = object : AdListener() {
            override fun onAdLoaded() = onLoaded()

            override fun onAdFailedToLoad(error: LoadAdError) {
                AdHelper.logError("${adConfigManager.name}_banner $error", "BannerAdX")
                // The container is emptied before onFailed, so the caller sees an empty slot.
                container.removeAllViews()
                onFailed()
            }

            override fun onAdClicked() = onClicked()
            override fun onAdImpression() = onImpression()
            override fun onAdClosed() = onClosed()
        }
        adView = view
        // This clears whatever the container held, such as a placeholder or an older banner.
        container.removeAllViews()
        container.addView(view)
        view.loadAd(AdRequest.Builder().build())
    }
}
