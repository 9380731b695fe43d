/*
 * Turns a pending scan into a stored MyQrModel and fills the scan result header. Model building,
 * the insert and barcode encoding run on the caller's dispatcher. Subscribing to the saved model,
 * sizing and loading the QR image, and setting text, icon and items happen on Main. URL results
 * also start a title fetch on IO.
 */
package app.scanresult

import app.billing.BillingLogger
import app.common.AppUtils
import app.consent.DateFormatUtils
import app.consent.QrCodeUtils
import app.lifecycle.ActivityScopes
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the model from pendingResult, renders the header, then clears the repository's pending
 * result and bitmap.
 */
suspend fun ScanResultActivity.loadScanResult() {
    // Nothing to show (and nothing to clear) without a pending scan result
    val result = pendingResult ?: return
    // One timestamp feeds timeInMillis and both formatted dates, and it later keys loadByTime, so
    // the inserted row and the subscription match.
    val currentTimeInMillis = System.currentTimeMillis()
    myQrModel = MyQrModel(
        scannedData = result.rawValue.toString(),
        timeInMillis = currentTimeInMillis,
        date = DateFormatUtils.formatMillisAsDate(this, currentTimeInMillis.toString()),
        dateTime = DateFormatUtils.formatMillisAsDateTime(this, currentTimeInMillis.toString()),
        type = BillingLogger.normalize(result.valueType),
        format = BillingLogger.normalizeOrEmpty(result.format),
        editableType = BillingLogger.normalizeOrEmpty(result.format)
    )
    // showData is stored on the model before fetchProductDetails and insertModel receive it; the
    // second formatResultText call only feeds the log.
    val showData = formatResultText(myQrModel!!)
    AppUtils.log("Data raw ${myQrModel!!.scannedData}")
    AppUtils.log("Data parced ${formatResultText(myQrModel!!)}")
    myQrModel!!.showData = showData
    fetchProductDetails(myQrModel!!)
    viewModel.repository.insertModel(myQrModel!!)

    // The image is a 180 dp square converted to pixels, and the Float round trip of
    // containerHeight gives back the same whole pixel count.
    val qrSize = BillingLogger.dpToPx(180)
    val containerHeight = BillingLogger.dpToPx(180).toFloat()
    val bmp = QrCodeUtils.encodeBarcodeBitmap(
        this,
        myQrModel!!.scannedData, qrSize, containerHeight.toInt(), myQrModel!!.format
    )

    // The loadByTime flow runs in the activity's scope (it never completes), so withContext
    // returns once the header is rendered and the repository is cleared below.
    withContext(Dispatchers.Main) {
        if (myQrModel != null) {
            val m = myQrModel!!
            viewModel.loadByTime(m.timeInMillis)
                .onEach { showSavedModel(it) }
                .onCompletion { }
                .catch { }
                .launchIn(ActivityScopes.scopeFor(this@loadScanResult))

            val binding = this@loadScanResult.binding
            val headerBinding = binding
            val imgRef = headerBinding.ivQr
            run {
                val layoutParams = imgRef.layoutParams
                layoutParams.width = qrSize
                layoutParams.height = containerHeight.toInt()
                imgRef.layoutParams = layoutParams
            }
            // pendingQuery holds the last data drawn, so running again for the same scan skips
            // reloading the image. A bitmap left in the repository is used in place of the freshly
            // encoded one.
            if (pendingQuery != m.scannedData) {
                Glide.with(this@loadScanResult)
                    .load(viewModel.repository.bitmap ?: bmp).into(imgRef)
                pendingQuery = m.scannedData
            }
            run {
                val hText = headerBinding.subtitleText
                val secT = headerBinding.backImage
                hText.text = showData
                secT.setImageResource(AppUtils.getIconResIdForType(m.type))

                viewModel.setItems(BillingLogger.formatType(this@loadScanResult, m.type))
                // Only URL results get a title lookup, run on IO in the activity scope with
                // scanExceptionHandler. The URL is read back from the subtitle text, which holds
                // showData.
                if (m.type == "URL") {
                    val url = hText.text.toString()
                    ActivityScopes.scopeFor(this@loadScanResult).launch(Dispatchers.IO + scanExceptionHandler) {
                        fetchPageTitle(url)
                    }
                }
            }
        }
    }

    // Runs after rendering, so the bitmap has already been read for the image.
    val repository = viewModel.repository
    repository.pendingResult = null
    repository.bitmap = null
}
