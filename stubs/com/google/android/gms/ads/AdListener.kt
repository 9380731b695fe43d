// Stand-in for Google Mobile Ads' AdListener (banner and native events; no-op by default).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClosed() {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}
