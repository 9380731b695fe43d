/*
 * Opens ScanResultActivity from the scan fragment, using the given activity as the intent's
 * context. Action 0 only opens the screen. Any other code first sets FlagStore's result flag to
 * true, so the flag is already set when the result screen starts.
 */
package scan.callbacks

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.consent.FlagStore
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

class ScanResultNavAction(private val activity: FragmentActivity, private val fragment: ScanFragment, private val action: Int) : () -> Unit {
    override fun invoke() = perform()
    fun perform() {
        when (action) {
            // Opens the result screen.
            0 -> fragment.startActivity(Intent(activity, ScanResultActivity::class.java))
            // Raises the result flag, then opens the result screen.
            else -> { FlagStore.resultFlag.update(true); fragment.startActivity(Intent(activity, ScanResultActivity::class.java)) }
        }
    }
}
