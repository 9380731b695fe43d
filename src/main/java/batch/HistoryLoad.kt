/*
 * Starts an IO collector that passes each database Int to the mode-1 handler as the selected
 * count. It then collects criteria results on the caller's coroutine and hands each result, with
 * value, to handleSelectedModels. Nothing runs when timeInMillisList is null.
 */
package batch

import androidx.lifecycle.viewModelScope
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun loadHistory(activity: BatchBarcodesActivity, value: String) {
    activity.timeInMillisList?.let { timeList ->
        val presenter = activity.presenter()
        val resultHandler = BatchScanResultHandler(activity, 1)
        presenter.viewModelScope.launch(Dispatchers.IO) {
            collectHistoryFlow(presenter, timeList, resultHandler)
        }
    }
    activity.timeInMillisList?.let { selectedFiles ->
        activity.presenter()
            .fetchDataBasedOnCriteria(selectedFiles)
            .collect { models -> handleSelectedModels(activity, models, value) }
    }
}
