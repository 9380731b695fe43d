package batch

import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity

/**
 * The batch's rows as they change: kept on the screen with the selected ones, and listed;
 * [selectedSuffix] follows the number of selected rows in selection mode.
 */
fun handleSelectedModels(activity: BatchBarcodesActivity, models: List<MyQrModel>, selectedSuffix: String) {
    activity.barcodeList = models
    activity.selectedModels = models.filter { it.isSelected != 0 }
    activity.selectedSuffix = selectedSuffix
    activity.showModels(models)
}

/** No row selected any more: the header shows the batch size again and the menu follows. */
fun refreshCount(activity: BatchBarcodesActivity) {
    activity.showModels(activity.barcodeList.orEmpty())
}

/** A row's stored result screen. */
fun openScanResult(activity: BatchBarcodesActivity, model: MyQrModel) = activity.openScanResult(model)
