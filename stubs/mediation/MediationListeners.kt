// Stand-in for the GMA mediation adapters' full-screen listener holders that R8 merged into the
// app (`AppOpenAdListener`, `InterstitialAdListener`): each holds the listener it forwards to.
package mediation

/** The full-screen events a mediation adapter forwards. */
interface FullScreenListener {
    fun onAdOpened()
    fun onAdClosed()
    fun onAdClicked()
    fun onAdImpression()
    fun onAdFailedToShow(code: Int, message: String)
}

class AppOpenAdListener(@JvmField val listener: FullScreenListener)

class InterstitialAdListener(@JvmField val listener: FullScreenListener)
