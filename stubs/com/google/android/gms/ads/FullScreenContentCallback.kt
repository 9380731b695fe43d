// Stand-in for Google Mobile Ads' FullScreenContentCallback (no-op by default).
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}
