package batch

import app.intent.IntentHelper
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import java.io.File

/**
 * The batch's rows as they change: kept on the screen with the selected ones, and listed;
 * [selectedSuffix] follows the number of selected rows in selection mode.
 */
fun handleSelectedModels(activity: BatchBarcodesActivity, models: List<MyQrModel>, selectedSuffix: String) {
    // The full list is stored before showModels, which reads it for the header and the menu.
    activity.barcodeList = models
    // Any non-zero isSelected counts as selected.
    activity.selectedModels = models.filter { it.isSelected != 0 }
    activity.selectedSuffix = selectedSuffix
    activity.showModels(models)
}

/** No row selected any more: the header shows the batch size again and the menu follows. */
fun refreshCount(activity: BatchBarcodesActivity) {
    // A null list shows as an empty batch.
    activity.showModels(activity.barcodeList.orEmpty())
}

/** A row's stored result screen. */
fun openScanResult(activity: BatchBarcodesActivity, model: MyQrModel) = activity.openScanResult(model)

/** The more-sheet's "save TXT" with the permission at hand: the parked text goes to Downloads. */
suspend fun saveTextToStorage(activity: BatchBarcodesActivity) = dispatchTextExport(activity)

/** The more-sheet's "save CSV" with the permission at hand: the parked rows go to Downloads. */
suspend fun saveCsvToStorage(activity: BatchBarcodesActivity) = dispatchCsvExport(activity)

/** Offers the TXT file just written (none written: nothing to offer). */
fun shareTextFile(file: File?, activity: BatchBarcodesActivity) {
    // A null file means nothing was written, so no share sheet opens.
    file?.let { IntentHelper.shareFile(activity, it) }
}

/** Offers the CSV file just written (none written: nothing to offer). */
fun shareCsvFile(file: File?, activity: BatchBarcodesActivity) {
    file?.let { IntentHelper.shareFile(activity, it) }
}
