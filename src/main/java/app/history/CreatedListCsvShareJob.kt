/*
 * Writes the created-history list to a CSV file, then shares it from the main thread. The list
 * comes through an untyped Ref that must hold a List<MyQrModel>.
 */
package app.history

import app.consent.QrCodeUtils
import app.intent.IntentHelper
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createdListCsvShareJob(
    sortedList: Ref.ObjectRef<Any?>,
    fragment: CreatedHistoryFragment
) {
    val file = fragment.activity?.let {
        QrCodeUtils.saveHistoryAsCsv(
            it, (sortedList.element as List<MyQrModel>),
            (sortedList.element as List<MyQrModel>)[0].date
        )
    }
    // The file is written on the caller's dispatcher, and only the share intent is switched to
    // Main.
    withContext(Dispatchers.Main) {
        if (file != null) {
            fragment.activity?.let { IntentHelper.shareFile(it, file) }
        }
    }
}
