package app.main

import arr.scanner.qrcodereader.ui.MainActivity

/** Runs when the ad SDKs are initialised: kind 2 loads the main screen's interstitials. */
class AdInitCallback(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) activity.runOnUiThread(MainTaskRunnable(activity, MainTaskRunnable.TYPE_AD_LOAD))
    }
}
