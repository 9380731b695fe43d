package app.binding

import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity

/**
 * Invoking finishes the given CreateQrActivity, closing the screen.
 */
class FinishActivityAction(
    val activity: CreateQrActivity,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
