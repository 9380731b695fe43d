/*
 * Handles a tap on one of the two options in a bottom sheet that shares every created entry in the
 * shared list reference. Kind 0 shares the list as CSV. Any other kind joins the scanned texts
 * into one text share. Each branch closes the dialog and loads the fragment's share fields. It
 * then shares at once when the activity exists and permission is held, and otherwise requests
 * permission.
 */
package app.history

import android.view.View
import helpers.PermissionHelper
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

class CreatedSheetClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: CreatedHistoryFragment,
    private val qrListRef: Ref.ObjectRef<List<MyQrModel>?>,
    private val binding: SummaryBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                fragment.isTextShare = false
                fragment.qrList = qrListRef.element
                // The file title comes from the first entry's date, so the list must be non-null
                // and non-empty here.
                fragment.fileTitle = qrListRef.element!!.get(0).date
                fragment.viewContext = binding.root.context
                val activity = fragment.getActivity()
                if (activity == null || !PermissionHelper.hasPermission(activity)) {
                    PermissionHelper.requestPermission(fragment)
                } else {
                    fragment.shareCsv()
                }
            }
            else -> {
                dialog.dismiss()
                fragment.isTextShare = true
                // Each scanned text is followed by a blank line. For example, entries "a" and "b"
                // give "a\n\nb\n\n".
                val builder = StringBuilder()
                if (qrListRef.element != null) {
                    for (qrModel in qrListRef.element!!) {
                        builder.append(qrModel.scannedData)
                        builder.append("\n\n")
                    }
                }
                fragment.textToShare = builder.toString()
                fragment.viewContext = binding.root.context
                // The null guard above does not cover this line. The list must still hold at least
                // one entry, because the title is read from its first entry.
                fragment.fileTitle = qrListRef.element!!.get(0).date
                val activity = fragment.getActivity()
                if (activity == null || !PermissionHelper.hasPermission(activity)) {
                    PermissionHelper.requestPermission(fragment)
                } else {
                    fragment.shareText()
                }
            }
        }
    }
}
