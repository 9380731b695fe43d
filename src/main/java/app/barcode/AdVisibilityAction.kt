package app.barcode

import app.intent.ViewUtils
import app.ui.binding.TabPagerBinding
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
            // activity.binding must be a TabPagerBinding for indexes 0 and 1, or the cast throws.
            0 -> ViewUtils.show((activity.binding as TabPagerBinding).content)
            1 -> ViewUtils.hide((activity.binding as TabPagerBinding).content)
            // Index 2 and every index above 1 finish the activity.
            2 -> activity.finish()
            else -> activity.finish()
        }
    }
}
