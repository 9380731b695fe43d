// Stand-in for the in-house ad library's entry point under its R8 name (B4.AdManager = AdManagerX's
// start): initialises the app's AdManager and tells [onReady] once ads are ready.
package B4

object AdManager {
    fun start(onReady: (Any?) -> Unit) =
        app.ads.AdManager.init(app.ads.AdManager.application) { onReady(null) }
}
