package batch

import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import app.consent.QrCodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dispatchTextExport(activity: BatchBarcodesActivity) {
    // With no download context the export is skipped, and so is the success toast.
    activity.downloadContext?.let {
        QrCodeUtils.exportTextToDownloads(
            it,
            activity.text, activity.label
        )
    } ?: return
    // Toasts must be shown on the main thread, and this function may run elsewhere.
    withContext(Dispatchers.Main) { showTextSavedToast(activity) }
}
