package tasks

import arr.scanner.qrcodereader.ui.history.HistoryFragment
import helpers.PermissionHelper
import state.HistoryState

/**
 * Runs shortly after a fragment resumes; [type] 6 is the history page: the tabs' reports of
 * whether they have rows (on resume and on every list change) show or hide the export item.
 */
class FragmentTask(private val fragment: Any, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            6 -> {
                val history = fragment as HistoryFragment
                // Before the menu exists the item is absent, and the report is dropped.
                val listener: (Boolean) -> Unit = { hasItems -> history.exportItem?.isVisible = hasItems }
                HistoryState.hasItemsListener = listener
                // A null list state counts as empty, so the export item hides.
                PermissionHelper.onListStateChanged = { listener(it == true) }
            }
        }
    }
}
