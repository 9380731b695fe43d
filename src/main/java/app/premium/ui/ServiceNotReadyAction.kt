/*
 * A callback that shows the billing_not_ready string as a toast on the premium activity through
 * FlagStore.showToast.
 */
package app.premium.ui

import app.consent.FlagStore
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.premium.PremiumActivity

class ServiceNotReadyAction(
    val activity: PremiumActivity,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        // both modes show the same message
        when (mode) {
            0 -> {
                val string = activity.getString(R.string.billing_not_ready)
                FlagStore.showToast(activity, string)
            }
            else -> {
                val string = activity.getString(R.string.billing_not_ready)
                FlagStore.showToast(activity, string)
            }
        }
    }
}
