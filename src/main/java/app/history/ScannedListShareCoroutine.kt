/*
 * Saves the shared scanned list as a CSV file named after its first entry's date. It then shares
 * that file on the main dispatcher.
 */
package app.history

import app.consent.QrCodeUtils
import app.intent.IntentHelper
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun scannedListShareCoroutine(
    fragment: ScannedHistoryFragment,
    qrListRef: Ref.ObjectRef<List<MyQrModel>?>
) {
    // No file is written when the fragment has no activity. Otherwise the list must be non-null
    // and non-empty.
    val saveHistoryAsCsv: File? = if (fragment.getActivity() != null) {
        QrCodeUtils.saveHistoryAsCsv(
            fragment.getActivity()!!,
            qrListRef.element!!, qrListRef.element!!.get(0).date
        )
    } else {
        null
    }

    // The activity is checked again because the fragment may have detached while the file was
    // being written.
    withContext(Dispatchers.Main) {
        if (saveHistoryAsCsv != null && fragment.getActivity() != null)
            IntentHelper.shareFile(fragment.getActivity()!!, saveHistoryAsCsv)
    }
}
