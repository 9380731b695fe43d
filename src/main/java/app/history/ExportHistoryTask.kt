/*
 * Saves the history list as a CSV file through the fragment's activity, then, on the main thread,
 * passes the resulting file or null to openFileAction for sharing.
 */
package app.history

import app.consent.QrCodeUtils
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportHistoryTask(fragment: HistoryFragment,
                              listRef: Ref.ObjectRef<List<MyQrModel>?>) {
    val activity = fragment.activity
    val file = if (activity != null) {
        val list = listRef.element
        // The list must be non-null and non-empty, because the first item's date is passed along
        // with it.
        QrCodeUtils.saveHistoryAsCsv(activity, list!!, list[0]!!.date)
    } else {
        null
    }
    withContext(Dispatchers.Main) { openFileAction(file, fragment) }
}
