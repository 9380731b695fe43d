/*
 * Handles the two entries of the scanned-list sheet: action 0 saves the list to a file and any
 * other value shares it as text. Both paths store the list data, the first item's date and a
 * context on the fragment, and set textMode. They then call the fragment's file method when
 * PermissionHelper reports the permission granted, and request the permission otherwise.
 */
package app.history

import android.view.View
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import helpers.PermissionHelper

class ScannedHistoryActionListener(
    private val dialog: BottomSheetDialog,
    private val fragment: ScannedHistoryFragment,
    private val qrList: Ref.ObjectRef<List<MyQrModel>?>,
    private val binding: SummaryBinding,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                saveList()
            }
            else -> {
                shareListAsText()
            }
        }
    }

    private fun saveList() {
        dialog.dismiss()
        fragment.textMode = false
        val element = qrList.element
        fragment.selectedList = element
        // The !! and [0] throw on a null or empty list; the first item's date stands for the whole
        // list.
        fragment.selectedDate = element!![0].date
        fragment.contextRef = binding.valueText.context
        val activity = fragment.activity
        if (activity != null && PermissionHelper.isGranted(activity)) {
            fragment.saveFile()
        } else {
            PermissionHelper.requestPermission(fragment)
        }
    }

    private fun shareListAsText() {
        dialog.dismiss()
        fragment.textMode = true
        val builder = StringBuilder()
        val list = qrList.element
        if (list != null) {
            for (model in list) {
                // Shared text uses scannedData, not showData, with a blank line after each entry.
                builder.append(model.scannedData)
                builder.append("\n\n")
            }
        }
        fragment.exportText = builder.toString()
        fragment.contextRef = binding.valueText.context
        fragment.selectedDate = qrList.element!![0].date
        val activity = fragment.activity
        if (activity != null && PermissionHelper.isGranted(activity)) {
            fragment.shareFile()
        } else {
            PermissionHelper.requestPermission(fragment)
        }
    }
}
