package batch

import app.ads.LoadingDialogObserver
import androidx.appcompat.app.AppCompatActivity

/**
 * End of the loading countdown: closes the loading dialog, releases what the observer holds for
 * the activity, and runs [onDone].
 */
class LoadingDismissAction(
    private val onDone: () -> Unit,
    private val activity: AppCompatActivity,
    private val observer: LoadingDialogObserver
) : () -> Unit {
    /**
     * Runs once, when the countdown ends.
     */
    override fun invoke() {
        val dialog = observer.dialogRef.element
        // Dismissing on a finishing or destroyed activity can throw, because its window is gone.
        if (dialog != null && dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) {
            dialog.dismiss()
        }
        // The observer is removed before onDestroy is called by hand, so the lifecycle cannot run
        // it a second time.
        activity.lifecycle.removeObserver(observer)
        observer.onDestroy(activity)
        // onDone runs whether or not the dialog was still showing.
        onDone()
    }
}
