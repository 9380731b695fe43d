/*
 * Handles values from the batch-barcodes screen according to mode. Mode 0 reads the value as an
 * ActionEvent from a history row, and mode 1 reads it as a new selected count. Any other mode
 * hides the ad layout. Row events take one of three paths. A plain tap either toggles the row's
 * selection or opens the scan result behind an interstitial ad. A favourite tap flips the
 * favourite flag and saves it. A "more" tap builds a detail bottom sheet whose options are wired
 * to separate listener objects. Each changed model is written back through the presenter's
 * updateModel.
 */
package batch

import app.ads.AdConfigManager
import app.ads.AdManager
import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import app.ui.binding.DetailSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.ActionEvent
import events.ClickedFavourite
import events.ClickedMore
import events.ClickedQrModel
import util.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scopes.ActivityScopes
import app.intent.ViewUtils

// Drawables for the favourite toggle in the detail sheet
private val iconFavOn = R.drawable.ic_favorite_added
private val iconFavOff = R.drawable.ic_favorite_border

/**
 * Each branch casts the value, so a value that does not match the mode throws ClassCastException;
 * callers must pair each mode with the right value type.
 */
internal class BatchScanResultHandler(
    private val activity: BatchBarcodesActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> processHistoryClick(activity, value as ActionEvent)
            1 -> processSelectionChange(activity, (value as Number).toInt())
            else -> hideAdLayoutOnMessage(activity, value as String)
        }
    }
}

private fun processHistoryClick(activity: BatchBarcodesActivity, event: ActionEvent) {
    // A payload of any other type is ignored.
    when (val payload = event.payload()) {
        is ClickedQrModel -> handleQrModelClick(activity, payload)
        is ClickedFavourite -> handleFavouriteClick(activity, payload)
        is ClickedMore -> handleMoreClick(activity, payload)
    }
}

private fun handleQrModelClick(activity: BatchBarcodesActivity, payload: ClickedQrModel) {
    if (activity.presenter().selectionState.selectionMode) {
        processSelection(payload.qrModel, activity)
    } else {
        // openScanResult is passed in three of the callback slots, so the result opens on each of
        // those ad outcomes; the other two slots do nothing.
        AdManager.showAd(
            activity,
            AdConfigManager.INTER_AD_SCAN_RESULT,
            {},
            { openScanResult(activity, payload.qrModel) },
            {},
            { openScanResult(activity, payload.qrModel) },
            { openScanResult(activity, payload.qrModel) },
            false
        )
    }
}

private fun processSelection(qrModel: MyQrModel, activity: BatchBarcodesActivity) {
    // isSelected is an int flag: 0 becomes 1, and any other value becomes 0.
    qrModel.isSelected = if (qrModel.isSelected == 0) 1 else 0
    val selectedModels = activity.selectedModels
    // Selection mode ends when the activity's selected list has exactly one entry and this tap
    // cleared the flag, which covers deselecting the only selected row.
    if (selectedModels != null && selectedModels.size == 1 && qrModel.isSelected == 0) {
        activity.presenter().selectionState.selectionMode = false
    }
    activity.presenter().updateModel(qrModel)
}

private fun handleFavouriteClick(activity: BatchBarcodesActivity, payload: ClickedFavourite) {
    val model = payload.qrModel
    if (model.isFav == 1) {
        model.isFav = 0
        Toast.makeText(activity, R.string.toast_remove_favorites, Toast.LENGTH_SHORT).show()
    } else {
        model.isFav = 1
        // Only adding a favourite stamps dateFavSorting; removing one keeps the old time.
        model.dateFavSorting = System.currentTimeMillis()
        Toast.makeText(activity, R.string.save_to_favourites, Toast.LENGTH_SHORT).show()
    }
    activity.presenter().updateModel(model)
}

private fun handleMoreClick(activity: BatchBarcodesActivity, payload: ClickedMore) {
    val binding : DetailSheetBinding = DetailSheetBinding.inflate(activity.layoutInflater)
    val bottomSheetDialog = BottomSheetDialog(binding.typeIcon.context)
    bottomSheetDialog.dismissWithAnimation = true
    bottomSheetDialog.setContentView(binding.root)
    val model = payload.qrModel

    binding.typeIcon.setImageResource(ViewBindings.typeIcon(model.type))

    binding.itemName.setText(model.editableType)
    binding.itemText.setText(model.showData)

    // The icon shows the favourite state the model has when the sheet opens.
    val imageRes = if (model.isFav == 1) iconFavOn else iconFavOff
    binding.favIcon.setImageResource(imageRes)
    binding.favIcon.setOnClickListener(ToggleFavClickListener(payload, activity, binding, 0))

    binding.shareOption.setOnClickListener(
        SheetOptionClickListener(
            bottomSheetDialog,
            activity,
            payload,
            0
        )
    )
    binding.deleteOption.setOnClickListener(
        SheetOptionClickListener(
            bottomSheetDialog,
            activity,
            payload,
            1
        )
    )
    binding.renameOption.setOnClickListener(SheetOptionClickListener(bottomSheetDialog, activity, payload, 2))
    binding.txtOption.setOnClickListener(SheetOpenClickListener(bottomSheetDialog, activity, binding, payload, 0))
    binding.csvOption.setOnClickListener(SheetOpenClickListener(bottomSheetDialog, activity, binding, payload, 1))
    bottomSheetDialog.show()
}

private fun processSelectionChange(activity: BatchBarcodesActivity, count: Int) {
    activity.selectedCount = count
    // A count of zero launches refreshCount on the main dispatcher in the activity's scope; any
    // other count is only stored.
    if (activity.selectedCount == 0) {
        ActivityScopes.scopeOf(activity).launch(Dispatchers.Main) {
            refreshCount(activity)
        }
    }
}

private fun hideAdLayoutOnMessage(activity: BatchBarcodesActivity, message: String) {
    ViewUtils.hide(activity.adLayout)
}
