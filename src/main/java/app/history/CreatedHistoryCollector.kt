/*
 * Suspends while collecting the view model's createdHistory flow into a HistoryFlowCollector built
 * with the fragment and tag 6.
 */
package app.history

import app.callbacks.HistoryFlowCollector
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment

class CreatedHistoryCollector(private val fragment: CreatedHistoryFragment) {

    suspend fun execute() {
        fragment.viewModel.createdHistory.collect(HistoryFlowCollector(fragment, 6))
    }
}
