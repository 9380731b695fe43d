/*
 * Turns a callback that carries an untyped argument into one of two steps, chosen by the index
 * fixed at construction. One step runs the create-flow ad and then saves the barcode, and the
 * other hides the ad container.
 */
package app.barcode

import app.ads.AdConfigManager
import app.ads.AdManager
import app.intent.ViewUtils
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.create.barcode.CreateBarcodeActivity

/**
 * Index 0: shows the create interstitial and then saves the barcode.
 * Any other index: hides the ad container.
 */
internal class BarcodeCreateCallback(
    private val activity: CreateBarcodeActivity,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // The cast is unchecked, so a null value or one that is not a MyQrModel throws
                // here before any ad is requested.
                val model = p1 as MyQrModel
                // Both callbacks are SaveBarcodeAction with the same model, so the barcode is
                // saved and the activity is finished whichever of the two AdManager calls.
                AdManager.showAd(
                    activity = activity,
                    adConfigManager = AdConfigManager.INTER_AD_CREATE_QR,
                    onDismissed = SaveBarcodeAction(activity, model, 0),
                    onFailed = SaveBarcodeAction(activity, model, 1)
                )
            }
            else -> {
                // The argument is ignored on this path.
                ViewUtils.hide(activity.binding.content)
            }
        }
    }
}
