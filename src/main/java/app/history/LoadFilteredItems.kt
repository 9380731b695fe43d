/*
 * Fetches a tab's items from the view model, then on the main thread either opens the bottom sheet
 * or shows a no-item toast.
 */
package app.history

import arr.scanner.qrcodereader.ui.history.HistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFilteredItems(itemId: Int?,
                              fragment: HistoryFragment,
                              bottomSheetDialog: BottomSheetDialog) {
    // Id 0 takes the first tab's items; any other id, null included, takes the other tab's items.
    val allQrData = when (itemId) {
        0 -> fragment.viewModel.firstTabItems()
        else -> fragment.viewModel.otherTabItems()
    }
    withContext(Dispatchers.Main) { showListOrEmptyMessage(allQrData, bottomSheetDialog, fragment) }
}
