// Stand-in for the Pangle mediation adapter's interstitial (not served): i is the mediation
// callback it reports to.
package com.google.ads.mediation.pangle.renderer

class PangleInterstitialAd(@JvmField val i: Callback) {
    interface Callback {
        fun reportAdClicked()
        fun onAdClosed()
        fun onAdOpened()
        fun reportAdImpression()
    }
}
