package app.callbacks

import app.history.HistoryViewModel
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the history query flows; [mode] says whose: 10 is the Scanned tab's view model, whose
 * rows are grouped under their dates (newest first, as the query sorts them) into its uiState.
 */
class HistoryFlowCollector(private val owner: Any, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val rows = value as List<MyQrModel>
        when (mode) {
            10 -> {
                val viewModel = owner as HistoryViewModel
                // groupBy keeps the first-seen order of the dates.
                val groups = LinkedHashMap(rows.groupBy { it.date ?: "" })
                viewModel.uiState.postValue(HistoryViewModel.buildHistoryItems(viewModel, groups))
            }
        }
    }
}
