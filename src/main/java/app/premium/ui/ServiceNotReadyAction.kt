package app.premium.ui

import app.message.MessageHelper
import arr.scanner.qrcodereader.ui.premium.PremiumActivity

/**
 * Callback whose mode has no effect: any value, not only 0, shows the same string resource.
 */
class ServiceNotReadyAction(
    val activity: PremiumActivity,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        // both modes show the same message
        when (mode) {
            0 -> {
                val string = activity.getString(2131951919)
                MessageHelper.show(activity, string)
            }
            else -> {
                val string = activity.getString(2131951919)
                MessageHelper.show(activity, string)
            }
        }
    }
}
