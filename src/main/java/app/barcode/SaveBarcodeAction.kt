package app.barcode

import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.create.barcode.CreateBarcodeActivity

/**
 * Hands the created barcode to the view model, raises its update flag
 * and closes the activity. Every index does the same.
 */
internal class SaveBarcodeAction(
    private val activity: CreateBarcodeActivity,
    private val model: MyQrModel,
    private val index: Int
) : () -> Unit {
    /**
     * Both branches run the same steps, so the dismiss and no-space paths end identically.
     */
    override fun invoke() {
        when (index) {
            0 -> {
                val viewModel = activity.viewModel
                // The update flag is raised only after the view model call, and finish() comes
                // last so observers see the flag before the screen closes.
                viewModel.saveQr(model)
                activity.viewModel.updated.postValue(true)
                activity.finish()
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.saveQr(model)
                activity.viewModel.updated.postValue(true)
                activity.finish()
            }
        }
    }
}
