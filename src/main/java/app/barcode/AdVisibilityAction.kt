package app.barcode

import app.intent.ViewUtils
import arr.scanner.qrcodereader.ui.create.barcode.CreateBarcodeActivity

/**
 * Index 0 shows the ad container, index 1 hides it,
 * any other index finishes the activity.
 */
internal class AdVisibilityAction(
    private val activity: CreateBarcodeActivity,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> ViewUtils.show(activity.binding.content)
            1 -> ViewUtils.hide(activity.binding.content)
            // Index 2 and every index above 1 finish the activity.
            2 -> activity.finish()
            else -> activity.finish()
        }
    }
}
