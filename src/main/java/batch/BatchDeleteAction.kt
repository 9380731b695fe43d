/*
 * Runs a no-argument action chosen by mode. Mode 0 hides the activity's ad layout. Any other mode
 * leaves selection mode, deletes each selected model through the presenter, and then shows a
 * success toast.
 */
package batch

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import app.intent.ViewUtils

internal class BatchDeleteAction(
    private val activity: BatchBarcodesActivity,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> hideAdLayout(activity)
            else -> processExecuteBatchDeletion(activity)
        }
    }
}


private fun processExecuteBatchDeletion(activity: BatchBarcodesActivity) {
    // Selection mode is switched off before any delete runs.
    activity.presenter().selectionState.selectionMode = false
    activity.selectedModels?.forEach { model ->
        activity.presenter().deleteModel(model)
    }
    Toast.makeText(activity, R.string.deletedSuccessfully, Toast.LENGTH_SHORT).show()
}

private fun hideAdLayout(activity: BatchBarcodesActivity) {
    ViewUtils.hide(activity.adLayout)
}
