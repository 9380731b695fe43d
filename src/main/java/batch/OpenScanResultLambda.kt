/*
 * A no-argument callback that launches ScanResultActivity from the batch screen and passes the
 * clicked entry's qrModel id as the key_qr_id extra. invoke hands off to open, which branches on
 * kind; kind only decides whether FlagStore.setFlag(true) runs before the launch.
 */
package batch

import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

import events.ClickedQrModel

import app.navigation.ActivityLauncher

import app.consent.FlagStore

class OpenScanResultLambda(
    val activity: BatchBarcodesActivity,
    val event: Any,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> open()
            1 -> open()
            else -> open()
        }
    }

    // kind 0 opens the result directly, other kinds set the flag first
    private fun open() {
        when (kind) {
            0 -> ActivityLauncher.start(
                activity,
                ScanResultActivity::class.java,
                arrayOf(Pair("key_qr_id", (event as ClickedQrModel).qrModel.id)),
            )

            1 -> {
                // Runs before ActivityLauncher.start, so the flag is already set when the launch
                // call is made.
                FlagStore.setFlag(true)
                ActivityLauncher.start(
                    activity,
                    ScanResultActivity::class.java,
                    arrayOf(Pair("key_qr_id", (event as ClickedQrModel).qrModel.id)),
                )
            }

            else -> {
                FlagStore.setFlag(true)
                ActivityLauncher.start(
                    activity,
                    ScanResultActivity::class.java,
                    arrayOf(Pair("key_qr_id", (event as ClickedQrModel).qrModel.id)),
                )
            }
        }
    }
}
