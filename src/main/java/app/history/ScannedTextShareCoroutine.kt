/*
 * Joins the scanned texts of the shared list into one string and writes it to a file named after
 * the first entry's date. It then shares that file on the main dispatcher.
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

suspend fun scannedTextShareCoroutine(
    fragment: ScannedHistoryFragment,
    qrListRef: Ref.ObjectRef<List<MyQrModel>?>
) {
    // Each text is followed by a blank line. For example, "x" and "y" become "x\n\ny\n\n". A null
    // list gives an empty string.
    val builder = StringBuilder()
    if (qrListRef.element != null) {
        for (myQrModelNew in qrListRef.element!!) {
            builder.append(myQrModelNew.scannedData)
            builder.append("\n\n")
        }
    }
    val saveTextToFile: File? = if (fragment.getActivity() != null) {
        // The file name is read from the first entry even though the loop tolerated a null list,
        // so a non-empty list is required here.
        QrCodeUtils.saveTextToFile(fragment.getActivity()!!, builder.toString(), qrListRef.element!!.get(0).date)
    } else {
        null
    }

    // The activity is checked again on the main dispatcher, since the fragment may have detached
    // while the file was saved.
    withContext(Dispatchers.Main) {
        if (saveTextToFile != null && fragment.getActivity() != null)
            IntentHelper.shareFile(fragment.getActivity()!!, saveTextToFile)
    }
}
