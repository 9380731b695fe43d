/*
 * Handles the barcodes found in one camera frame and uses only the first of them. Outside batch
 * mode it stores the code and a crop of the frame bitmap in the repository, shows an ad whose
 * impression or failure clears the fragment's scan flag, and turns the flash off. In batch mode it
 * builds a record and drops it if its raw value is already in the batch list; otherwise it adds,
 * saves and shows it. A null or empty list, or an inactive analyzer, does nothing.
 */
package scan.callbacks

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ads.AdConfigManager
import app.ads.AdManager
import app.billing.BillingLogger
import app.consent.DateFormatUtils
import app.consent.FlagStore
import app.consent.QrCodeUtils
import geometry.Dimensions
import app.intent.ViewUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.otaliastudios.cameraview.controls.Flash
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the barcodes found in one frame: in normal mode it opens the result flow,
 * in batch mode it adds codes that are not yet in the batch list.
 */
class BarcodeResultHandler(private val fragment: ScanFragment, private val bitmapRef: Ref.ObjectRef<Bitmap?>, private val image: InputImage) : (Any?) -> kotlin.Unit {
    override fun invoke(barCodeList: Any?) {
        val frag = fragment
        // An argument that is not a list throws ClassCastException here.
        barCodeList as List<Barcode>?
        if (!barCodeList.isNullOrEmpty() && frag.analyzerActive) {
            if (!FlagStore.isBatchMode(frag.requireContext())) {
                val barcode = barCodeList!!.first()
                ScanFragment.playFeedback(frag)
                ScanFragment.detachFrameListener(frag)
                frag.viewModel.repository.pendingResult = barcode
                val bm = bitmapRef.element
                // If the bitmap is missing or recycled, the repository keeps whatever bitmap it
                // held before.
                if (bm != null && !bm.isRecycled) {
                    frag.viewModel.repository.bitmap = QrCodeUtils.cropBarcodeRegion(bm, Dimensions(image.width, image.height), barcode)
                }
                // The context is cast to MainActivity, so a host activity of any other type
                // throws.
                if (frag.activity != null) {
                    Log.e("QR_Adds", "afterScanFrameMoveNext")
                    AdManager.showAd(
                        activity = frag.context as MainActivity,
                        adConfigManager = AdConfigManager.INTER_AD_SCAN_RESULT,
                        onShown = ResultLogAction.noActionOnShow,
                        onImpression = ScanFragmentAction(frag, 1),
                        onClick = ResultLogAction.noActionOnLoadFail,
                        onFailed = ScanFragmentAction(frag, 2)
                    )
                }
                val flashView = frag.binding?.cameraView
                // The flash and its button icon are reset only while the camera is open and the
                // flash is not already off.
                if (flashView?.isOpened == true) {
                    val current = frag.binding?.cameraView?.flash
                    if (current != Flash.OFF) {
                        frag.binding?.cameraView?.flash = Flash.OFF
                        frag.binding?.tvFlash?.let { tv -> ViewUtils.setIcon(tv, R.drawable.turch_light_bg) }
                    }
                }
            } else {
                val barcode = barCodeList!!.first()
                val scannedList = frag.batchList
                val alreadyScanned = scannedList?.filter { it.scannedData == barcode.rawValue.toString() }
                // A null batch list makes this null, so nothing is added. rawValue.toString()
                // turns a null value into "null", so a second code without a raw value counts as a
                // duplicate of the first.
                if (alreadyScanned != null && alreadyScanned.isEmpty()) {
                    // One timestamp feeds the record's time, both of its date strings and its key
                    // in scannedItems.
                    val timeStamp = System.currentTimeMillis()
                    // The model is kept in a holder so that formatScanResult can replace it
                    // through ModelRefSetter. That is why element is read again after that call.
                    val qrModel = Ref.ObjectRef<MyQrModel>()
                    qrModel.element = MyQrModel(
                        scannedData = barcode.rawValue.toString(),
                        timeInMillis = timeStamp,
                        date = DateFormatUtils.formatMillisAsDate(frag.requireContext(), timeStamp.toString()),
                        dateTime = DateFormatUtils.formatMillisAsDateTime(frag.requireContext(), timeStamp.toString()),
                        type = BillingLogger.typeLabel(barcode.valueType),
                        format = BillingLogger.formatLabel(barcode.format),
                        editableType = BillingLogger.formatLabel(barcode.format)
                    )
                    val formatted = QrCodeUtils.formatScanResult(qrModel.element, ModelRefSetter(qrModel))
                    if (FlagStore.isBatchMode(frag.requireContext())) {
                        frag.batchList?.add(qrModel.element)
                        // The list holds this same object, so setting showData after the add still
                        // reaches the list entry.
                        qrModel.element.showData = formatted
                        frag.viewModel.saveData(qrModel.element)
                        frag.scannedItems?.add(timeStamp.toString())
                        // Runs on the main dispatcher in the fragment's lifecycle scope, so it is
                        // cancelled if that lifecycle ends first.
                        frag.lifecycleScope.launch(Dispatchers.Main) {
                            ScanFragment.showBatchItem(frag, barcode)
                        }
                    }
                }
            }
        }
    }
}
