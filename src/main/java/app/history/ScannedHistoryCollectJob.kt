/*
 * Feeds every history emission from the fragment's view model into a HistoryFlowCollector built
 * with code 9.
 */
package app.history

import app.callbacks.HistoryFlowCollector
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment

suspend fun scannedHistoryCollectJob(fragment: ScannedHistoryFragment) {
    // collect suspends until the flow ends or the launching coroutine is cancelled.
    fragment.viewModel.historyFlow.collect(
        HistoryFlowCollector(
            fragment, 9
        )
    )
}
