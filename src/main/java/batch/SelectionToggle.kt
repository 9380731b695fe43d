/*
 * When the selected list's size equals the repository's selected count for timeInMillisList,
 * selection mode ends and the selection is cleared. Otherwise, including when the list is null,
 * selection mode starts and the listed entries are marked.
 */
package batch

import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity

fun processToggleSelection(activity: BatchBarcodesActivity) {
    val selectedModels = activity.selectedModels
    if (selectedModels != null) {
        val presenter = activity.presenter()
        val files = (activity.timeInMillisList)!!
        if (selectedModels.size == presenter.repository.getSelectedCount(files)) {
            activity.presenter().selectionState.selectionMode = false
            activity.presenter().selectionState.clearSelection()
            return
        }
    }
    activity.presenter().selectionState.selectionMode = true
    activity.presenter().markAsSelected(activity.timeInMillisList)
}
