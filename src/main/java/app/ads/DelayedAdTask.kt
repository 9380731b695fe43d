/*
 * A Runnable, posted through a Handler, that acts on an AppOpenAdHolder. taskType 0 dismisses and
 * clears the holder's loading dialog. Any other type shows the holder's ad, using the observers
 * stored on the holder.
 */
package app.ads

class DelayedAdTask(private val holder: AppOpenAdHolder, private val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                holder.loadingDialog?.dismiss()
                // Clearing the field makes a repeated run of this task a no-op.
                holder.loadingDialog = null
            }

            else -> {
                holder.showAd(
                    holder.activity,
                    holder.impressionObserver,
                    holder.shownObserver,
                    holder.nullObserver,
                    holder.closeObserver,
                    holder.dismissObserver,
                    holder.failedObserver
                )
            }
        }
    }
}
