/*
 * A long press posts a LongPressRunnable, built with the same handler, to the current thread's
 * looper with no delay. Action 0 passes mode 1 and any other action passes mode 0.
 */
package scan.callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import arr.scanner.qrcodereader.ui.scan.ScanFragment

class ScanLongClickListener(
    val fragment: ScanFragment,
    val action: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (action) {
            0 -> {
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed(LongPressRunnable(handler, fragment, 1), 0)
            }

            else -> {
                val handler = Handler(Looper.myLooper()!!)
                handler.postDelayed(LongPressRunnable(handler, fragment, 0), 0)
            }
        }
        // Returning true consumes the long press.
        return true
    }
}
