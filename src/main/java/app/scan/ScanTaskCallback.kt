package app.scan

import androidx.lifecycle.lifecycleScope
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scan.callbacks.ScanResultCoroutine

/**
 * Receives the barcodes the detector found in a picked image (kind 2) and hands them to the
 * result coroutine on the main thread.
 */
class ScanTaskCallback(
    private val kind: Int,
    private val fragment: ScanFragment,
    private val image: InputImage,
    private val client: BarcodeScanner
) : OnSuccessListener<List<Barcode>> {
    /**
     * Other kinds drop the barcodes, including an empty list.
     */
    override fun onSuccess(barcodes: List<Barcode>) {
        if (kind == 2) {
            // The result coroutine is tied to the fragment's lifecycleScope, so it is cancelled if
            // the fragment is destroyed before it finishes.
            @Suppress("UNCHECKED_CAST")
            fragment.lifecycleScope.launch(
                Dispatchers.Main,
                block = ScanResultCoroutine(fragment, barcodes, image, client, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
