/*
 * Handles clicks on history action buttons, choosing by an action code what to do with the list in
 * a shared reference, and each branch first dismisses the bottom sheet that hosted the button.
 * Code 0 shares the items' display text and code 1 asks for confirmation before deleting every
 * item. Code 2 starts the history export on the IO dispatcher. Any other code writes the scanned
 * data to a file off the main thread and then shares that file from the main dispatcher.
 */
package app.history

import android.view.View
import android.widget.Toast
import app.consent.QrCodeUtils
import app.intent.IntentHelper
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scopes.ActivityScopes

class QrListActionClick(
    private val action: Int,
    private val qrList: Ref.ObjectRef<List<MyQrModel>?>,
    private val dialog: BottomSheetDialog,
    private val fragment: HistoryFragment,
) : View.OnClickListener {

    // Defaults to the delete action
    constructor(
        dialog: BottomSheetDialog,
        fragment: HistoryFragment,
        qrList: Ref.ObjectRef<List<MyQrModel>?>,
    ) : this(1, qrList, dialog, fragment)

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                val sb = StringBuilder()
                // With a null list the builder stays empty, and the empty string is still passed
                // to the share helper.
                qrList.element?.let {
                    for (item in it) {
                        sb.append(item.showData)
                        sb.append("\n\n")
                    }
                }
                fragment.activity?.let {
                    IntentHelper.shareText(it, sb.toString())
                }

            }

            1 -> {
                dialog.dismiss()

                fragment.activity?.let { ctx ->
                    IntentHelper.showConfirmDialog(
                        ctx,
                        fragment.getString(R.string.delete),
                        "Are you sure you want to delete history?",
                    ) {
                        // The list is read only when the user confirms, so deletion uses whatever
                        // the reference holds at that moment, not what it held at the click.
                        qrList.element?.let { qrList ->
                            for (item in qrList) {
                                fragment.historyViewModel().delete(item)
                            }
                        }
                        fragment.activity?.let {
                            Toast.makeText(it, fragment.getString(R.string.deleted), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }

            2 -> {
                dialog.dismiss()
                // A null or empty list ends the click right after the sheet is dismissed, so no
                // export coroutine is launched.
                if (qrList.element.isNullOrEmpty()) return
                ActivityScopes.scopeOf(fragment).launch(
                    Dispatchers.IO,
                    block = { exportHistoryTask(fragment, qrList) }
                )

            }

            else -> {
                dialog.dismiss()
                if (qrList.element.isNullOrEmpty()) return

                ActivityScopes.scopeOf(fragment).launch(Dispatchers.IO) {
                    val scannedData = StringBuilder()
                    qrList.element?.let {
                        for (item in it) {
                            // Two items with data a and b give "a\n\nb\n\n", with a blank line
                            // after every entry, including the last.
                            scannedData.append(item.scannedData)
                            scannedData.append("\n\n")
                        }
                    }

                    // The first item's date goes to the file helper, and the emptiness check above
                    // keeps index 0 valid. A null activity leaves the file null.
                    val file = fragment.activity?.let {
                        QrCodeUtils.saveTextToFile(
                            it, scannedData.toString(), qrList.element!![0].date
                        )
                    }

                    // Switches back to the main dispatcher before sharing, and a null file skips
                    // sharing entirely.
                    withContext(Dispatchers.Main) {
                        if (file != null) {
                            fragment.activity?.let {
                                IntentHelper.shareFile(it, file)
                            }
                        }
                    }
                }
            }
        }
    }
}
