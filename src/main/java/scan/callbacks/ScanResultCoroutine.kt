/*
 * Handles the barcodes found in one still image. If the fragment is visible and its analyzer is
 * active, it takes the first barcode and stores it with a cropped bitmap in the view model's
 * repository. It then passes navigation callbacks to AdManager.showAd and closes the scanner and
 * camera; otherwise it shows an error toast. Calling invoke builds a fresh instance through create
 * and runs invokeSuspend once, synchronously, with a success result.
 */
package scan.callbacks

import android.util.Log
import android.widget.Toast
import app.ads.AdConfigManager
import app.ads.AdManager
import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import geometry.Dimensions
import kotlinx.coroutines.CoroutineScope
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import kotlin.coroutines.Continuation

/**
 * Coroutine body that handles the barcodes found in one picked image and then re-enables scanning.
 */
class ScanResultCoroutine(
    val fragment: ScanFragment,
    val barCodes: List<Barcode>,
    val image: InputImage,
    val scanner: BarcodeScanner,
    completion: Continuation<Any?>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    fun invokeSuspend(t: Result<Any?>): Any? {
        // Rethrows a failed result; invoke always passes success, so this returns normally there.
        t.getOrThrow()
        if (fragment.visible) {
            fragment.analyzerActive.let {
                // An empty list or an inactive analyzer goes to the toast branch; with several
                // codes, only the first is used.
                if (barCodes.size > 0 && it) {
                    ScanFragment.detachFrameListener(fragment)
                    val barcodeResult: Barcode = barCodes.first()
                    fragment.viewModel.repository.pendingResult = barcodeResult
                    val activity = fragment.activity
                    if (activity != null) {
                        Log.e("QR_Adds", "afterScanFrameMoveNext")
                        // Skipped when the fragment has no activity; ScanResultNavAction handles
                        // two of the ad callbacks, and the ResultLogAction entries handle the
                        // others.
                        AdManager.showAd(
                            fragment.context as MainActivity,
                            AdConfigManager.INTER_AD_SCAN_RESULT,
                            ResultLogAction.noActionOnShow,
                            ScanResultNavAction(activity, fragment, 0),
                            ResultLogAction.noActionOnLoadFail,
                            ScanResultNavAction(activity, fragment, 1),
                            ResultLogAction.noAction,
                            false
                        )
                    }
                    // The crop takes the image's own bitmap and its full width and height, plus
                    // the chosen barcode.
                    fragment.viewModel.repository.bitmap = QrCodeUtils.cropBarcodeRegion(
                        image.bitmapInternal,
                        Dimensions(image.width, image.height),
                        barcodeResult
                    )
                    // The scanner and camera are closed only after the result and bitmap are
                    // stored; a null binding means there is no camera view to close.
                    scanner.close()
                    val scanBinding = fragment.binding
                    if (scanBinding != null) {
                        scanBinding.cameraView?.close()
                    }
                } else {
                    val activity2 = fragment.activity
                    if (activity2 != null) {
                        Toast.makeText(
                            activity2,
                            fragment.getString(R.string.error_detecting_qr),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // Runs after either branch, so a failed detection still lets the user pick another
            // image; it is skipped while the fragment is not visible.
            fragment.scanEnabled = true
        }
        return Unit
    }

    /**
     * Ignores obj and copies the captured fields into a new instance bound to the given
     * continuation.
     */
    fun create(obj: Any?, completion: Continuation<*>): ScanResultCoroutine {
        @Suppress("UNCHECKED_CAST")
        return ScanResultCoroutine(fragment, barCodes, image, scanner, completion as Continuation<Any?>)
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return create(coroutineScope, continuation).invokeSuspend(
            Result.success(Unit)
        )
    }
}
