/*
 * A Glide target that runs barcode detection on a loaded bitmap with rotation 0. Each load closes
 * the fragment's existing scanner, creates a new ML Kit client and sends its results to
 * ScanTaskCallback. Failures are ignored, and clearing the load does nothing.
 */
package scan.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.scan.ScanTaskCallback
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BitmapScanTarget(private val fragment: ScanFragment) : CustomTarget<Bitmap>() {

    override fun onLoadCleared(it: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val inputImage = InputImage.fromBitmap(resource, 0)
        fragment.barcodeScanner?.close()
        val client = BarcodeScanning.getClient()
        val task = client.process(inputImage)
        task.addOnSuccessListener(ScanTaskCallback(2, fragment, inputImage, client))
        task.addOnFailureListener { }
    }
}
