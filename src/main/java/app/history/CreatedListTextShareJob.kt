/*
 * Joins every created-history item's scannedData into one text file, then shares that file from
 * the main thread.
 */
package app.history

import app.consent.QrCodeUtils
import app.intent.IntentHelper
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createdListTextShareJob(
    sortedList: Ref.ObjectRef<Any?>,
    fragment: CreatedHistoryFragment
) {
    // Each entry is followed by a blank line, so two items give "a\n\nb\n\n". A null list leaves
    // the text empty.
    val scannedDataBuilder = StringBuilder()
    (sortedList.element as List<MyQrModel>?)?.forEach {
        scannedDataBuilder.append(it.scannedData).append("\n\n")
    }

    val file = fragment.activity?.let {
        QrCodeUtils.saveTextToFile(
            it, scannedDataBuilder.toString(), (sortedList.element as List<MyQrModel>)[0].date
        )
    }
    // The file is null when there was no activity, and in that case nothing is shared.
    withContext(Dispatchers.Main) {
        if (file != null) {
            fragment.activity?.let { IntentHelper.shareFile(it, file) }
        }
    }
}
