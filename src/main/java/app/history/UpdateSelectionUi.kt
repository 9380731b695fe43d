/*
 * Syncs selection mode, the action bar title and the delete icon with the current selection.
 */
package app.history

import app.text.Labels
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.history.HistoryFragment

fun updateSelectionUi(fragment: HistoryFragment, selectedQrData: List<MyQrModel?>?) {
    // A null or empty selection turns selection mode off and restores the default title; otherwise
    // the title is scannedList's size followed by the selected label.
    val title = (
        if (selectedQrData.isNullOrEmpty()) {
            fragment.setSelectionMode(false)
            Labels.DEFAULT_TITLE
        } else {
            fragment.setSelectionMode(true)
            "${fragment.scannedList?.size} ${fragment.getString(R.string.selected)}"
        }
    )
    // The bar is the showing page's: an off-screen history page leaves it alone.
    if (fragment.isResumed) (fragment.activity as MainActivity).supportActionBar?.title = title
    // On page 0 the filled delete icon shows when selectedTab equals scannedList's size, on other
    // pages when pageCount does; for example, 3 items with selectedTab 3 on page 0 show
    // ic_delete_selected_24, and a null scannedList gives the plain icon.
    if (fragment.pager?.currentItem == 0) {
        if (fragment.scannedList?.let { fragment.selectedTab == it.size } == true) {
            fragment.deleteItem?.setIcon(R.drawable.ic_delete_selected_24)
        } else {
            fragment.deleteItem?.setIcon(R.drawable.ic_delete_24)
        }
    } else {
        if (fragment.scannedList?.let { fragment.pageCount == it.size } == true) {
            fragment.deleteItem?.setIcon(R.drawable.ic_delete_selected_24)
        } else {
            fragment.deleteItem?.setIcon(R.drawable.ic_delete_24)
        }
    }
}
