/*
 * Shows a full-screen dialog built from the ad layout, which the user cannot dismiss by touch or
 * back; on dismissal it reports through AppLogger and runs onDismissCallback.
 */
package arr.scanner.qrcodereader.ui.support

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import arr.scanner.qrcodereader.R
import logging.AppLogger

class FullScreenAdDialog : DialogFragment() {

    var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is a plain property that is not restored, so a recreated dialog dismisses
        // itself at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = false // Prevent dismissal on outside touch

        return inflater.inflate(R.layout.full_screen_ad_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppLogger.reporter.report()
        onDismissCallback?.invoke()
    }

    override fun getTheme(): Int = R.style.FullScreenDialogThemeFullScreen
}
