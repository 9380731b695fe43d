/*
 * Collects the view model's history flow into a HistoryFlowCollector bound to the fragment.
 */
package app.history

import app.callbacks.HistoryFlowCollector
import arr.scanner.qrcodereader.ui.history.HistoryFragment

suspend fun collectHistoryFlow(fragment: HistoryFragment) {
    fragment.viewModel.historyFlow.collect(HistoryFlowCollector(fragment, 8))
}
