package app.scanresult

import android.os.Handler
import android.os.Looper
import android.view.View
import app.consent.QrCodeUtils
import app.intent.IntentHelper
import app.intent.showEditDialog
import app.main.DelayedAction
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

class ScanResultClickListener(
    private val fragment: ScanResultActivity,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Kind 0 opens the edit dialog. Any other kind goes back.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (!fragment.isRapidClick() && QrCodeUtils.autoSave) {
                    // Cleared before the dialog opens, so later taps do nothing until autoSave is
                    // set again. This happens even when savedQrModel is null.
                    QrCodeUtils.autoSave = false
                    Handler(Looper.getMainLooper()).postDelayed(DelayedAction(14), 500)
                    fragment.savedQrModel?.let {
                        IntentHelper.showEditDialog(
                            fragment, it, fragment.viewModel
                        )
                    }
                }
            }
            else -> fragment.onBackPressed()
        }
    }
}
