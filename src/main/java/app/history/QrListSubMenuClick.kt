/*
 * Prepares an export of the shared list by storing its data on the fragment, then either launches
 * the export task on the IO dispatcher or requests the permission. Code 0 stores the list itself
 * for a CSV export. Any other code joins each item's scanned data, separated by blank lines, into
 * text. All values, and the exportAsText flag telling which kind was chosen, are set on the
 * fragment before the permission check, because the launched task receives only the fragment.
 */
package app.history

import android.view.View
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import helpers.PermissionHelper
import scopes.ActivityScopes

class QrListSubMenuClick(
    private val action: Int,
    private val qrList: Ref.ObjectRef<List<MyQrModel>?>,
    private val sheetBinding: SummaryBinding,
    private val dialog: BottomSheetDialog,
    private val fragment: HistoryFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
                // A null or empty list stops here and leaves the fragment's export fields
                // unchanged. This check also keeps the index 0 read below valid.
                if (qrList.element.isNullOrEmpty()) return
                fragment.exportAsText = false

                fragment.exportList = qrList.element
                fragment.exportDate = qrList.element!![0].date
                // The context is taken from the summary sheet's value text view, not from the
                // fragment.
                fragment.exportContext = sheetBinding.valueText.context

                val activity = fragment.activity
                // A detached fragment with a null activity also falls through to the permission
                // request.
                if (activity != null && PermissionHelper.hasPermission(activity)) {
                    if (fragment.exportList != null) {
                        ActivityScopes.scopeOf(fragment).launch(
                            Dispatchers.IO,
                            block = { exportCsvTask(fragment) }
                        )
                    }
                } else {
                    PermissionHelper.requestPermission(fragment)
                }
            }

            else -> {
                dialog.dismiss()
                if (qrList.element.isNullOrEmpty()) return
                fragment.exportAsText = true

                val msg = StringBuilder()
                // Items with data a and b give "a\n\nb\n\n", so the text ends with a blank line.
                qrList.element?.forEach { msg.append(it.scannedData).append("\n\n") }

                fragment.exportText = msg.toString()

                fragment.exportContext = sheetBinding.valueText.context

                fragment.exportDate = qrList.element!![0].date

                val activity = fragment.activity
                if (activity != null && PermissionHelper.hasPermission(activity)) {
                    ActivityScopes.scopeOf(fragment).launch(
                        Dispatchers.IO,
                        block = { saveTextTask(fragment) }
                    )
                } else {
                    PermissionHelper.requestPermission(fragment)
                }
            }
        }
    }
}
