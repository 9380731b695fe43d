package app.ads

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Load result of [SplashInterstitialLoader]: a loaded ad is kept and [loaded] told; a failure is
 * logged and [failed] told. Either way the loader may request again.
 */
class InterstitialLoadCallback(
    private val loader: SplashInterstitialLoader,
    private val adConfigManager: AdConfigManager,
    private val loaded: MutableLiveData<Unit>?,
    private val failed: MutableLiveData<Unit>?
) : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        loader.interstitialAd = ad
        // Cleared before notifying, so observers may request again straight away.
        loader.adRequested = false
        // Only a success resets loadOnCounter to 0. A failure leaves it as it was.
        loader.loadOnCounter = 0
        AdHelper.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} Ad loaded", "InterAdLoaderX")
        loaded?.value = Unit
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failure also drops any ad held from before.
        loader.interstitialAd = null
        loader.adRequested = false
        AdHelper.logError("${adConfigManager.name}_${adConfigManager.adConfig.adType} $error", "InterAdLoaderX")
        failed?.value = Unit
    }
}
