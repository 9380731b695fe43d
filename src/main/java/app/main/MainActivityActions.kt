/*
 * Runs one of three activity actions chosen by kind. Kind 0 shows a new scan result screen, and 1
 * hides the activity's frame layout if there is one. Any other value logs and starts a remote
 * config fetch whose result goes to a MainCallback.
 */
package app.main

import app.ads.AdManager
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import app.intent.ViewUtils

class MainActivityActions(private val activity: MainActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> { // put a new ScanResultFragment into the container and show it
                with(activity) {
                    scanResultFragment = ScanResultFragment()
                    supportFragmentManager.popBackStack()

                    val transaction = supportFragmentManager.beginTransaction()
                    val containerId = binding.fgContainerView.id
                    // scanResultFragment was assigned just above on this thread, so the !! holds
                    // here.
                    transaction.replace(containerId, scanResultFragment!!)
                    transaction.commit()

                    ViewUtils.show(binding.fgContainerView)
                }
            }
            1 -> {
                activity.frameLayout?.let { ViewUtils.hide(it) }
            }
            else -> {
                activity.log("AdsManagerX initialized")
                AdManager.fetchRemoteConfig(MainCallback(activity, MainCallback.TYPE_FIREBASE_CONFIG))
            }
        }
    }
}
