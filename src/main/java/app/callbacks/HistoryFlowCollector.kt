package app.callbacks

import app.history.ScannedHistoryViewModel
import app.history.updateSelectionUi
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Receives the history query flows; [mode] says whose: 10 is the Scanned tab's view model, whose
 * rows are grouped under their dates (newest first, as the query sorts them) into its uiState;
 * 6, 8 and 9 get the selected rows: the Created tab (6) and the Scanned tab (9) keep them, the
 * history page (8) keeps them with both tabs' row counts and shows them in its bar.
 */
class HistoryFlowCollector(private val owner: Any, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a list throws here; element types are only checked when rows are
        // used.
        @Suppress("UNCHECKED_CAST")
        val rows = value as List<MyQrModel>
        when (mode) {
            10 -> {
                val viewModel = owner as ScannedHistoryViewModel
                // groupBy keeps the first-seen order of the dates.
                val groups = LinkedHashMap(rows.groupBy { it.date ?: "" })
                // postValue is used because emit may run off the main thread.
                viewModel.uiState.postValue(ScannedHistoryViewModel.buildHistoryItems(viewModel, groups))
            }
            6 -> (owner as CreatedHistoryFragment).cachedList = rows
            9 -> (owner as ScannedHistoryFragment).cachedList = rows
            8 -> {
                val fragment = owner as HistoryFragment
                // Runs on IO (the page collects there), so the blocking counts may read here.
                val scanned = fragment.viewModel.countUncreated()
                val created = fragment.viewModel.countCreated()
                // Fields and views are touched only on Main, and the counts were read before the
                // switch.
                withContext(Dispatchers.Main) {
                    fragment.selectedTab = scanned
                    fragment.pageCount = created
                    fragment.scannedList = rows
                    fragment.createdList = rows
                    // With no view, the fields are still updated but nothing is drawn.
                    if (fragment.view != null) updateSelectionUi(fragment, rows)
                }
            }
        }
    }
}
