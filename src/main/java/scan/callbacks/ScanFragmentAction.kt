/*
 * A no-argument callback whose action code decides what happens on the scan fragment. Code 0
 * reports and reopens the camera. Codes 1 and 2 clear the scan flag and run QrCodeUtils's pending
 * dismiss callback. Codes 3 and 4 resume the fragment if it is visible, and any other code opens
 * the app's details page in the system settings.
 */
package scan.callbacks

import android.content.Intent
import android.net.Uri
import app.adstate.AdOnBackInvoke
import app.consent.QrCodeUtils
import logging.AppLogger
import arr.scanner.qrcodereader.ui.scan.ScanFragment

class ScanFragmentAction(private val fragment: ScanFragment, private val action: Int) : () -> Unit {
    override fun invoke() = perform()
    fun perform() {
        when (action) {
            // Reports, then reopens the camera.
            0 -> {
                AppLogger.reporter.report()
                // If the binding or camera view is null, the camera is not reopened.
                fragment.binding?.cameraView?.open()
            }
            // Clears the scan flag and runs the pending dismiss callback.
            1 -> { fragment.scanEnabled = false; QrCodeUtils.onDismiss?.invoke() }
            // Same as action 1. BarcodeResultHandler passes 1 for the ad's impression and 2 for
            // its failure.
            2 -> { fragment.scanEnabled = false; QrCodeUtils.onDismiss?.invoke() }
            3 -> ScanFragment.resumeIfVisible(fragment)
            4 -> ScanFragment.resumeIfVisible(fragment)
            // Opens the app's page in the system settings.
            else -> { fragment.context?.let { AdOnBackInvoke.setCurrentNetworkInterCall(it, false) }; fragment.activity?.let { act -> try { act.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply { data = Uri.fromParts("package", act.packageName, null) }) } catch (e: Exception) {} } }
        }
    }
}
