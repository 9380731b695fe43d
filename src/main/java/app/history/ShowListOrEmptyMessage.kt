/*
 * Chooses between opening the bottom sheet and showing a no-item toast, depending on whether any
 * items were loaded.
 */
package app.history

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

fun showListOrEmptyMessage(allQrData: Collection<MyQrModel?>?,
                           bottomSheetDialog: BottomSheetDialog,
                           fragment: HistoryFragment) {
    // Null and empty count alike; a list holding only one null element is still non-empty and
    // opens the sheet.
    if (allQrData != null && !allQrData.isEmpty()) {
        bottomSheetDialog.show()
    } else {
        fragment.context?.let { context ->
            Toast.makeText(context, fragment.getString(R.string.no_item_found), Toast.LENGTH_SHORT).show()
        }
    }
}
