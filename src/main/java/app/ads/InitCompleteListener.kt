/*
 * Listens for ad SDK initialization, then marks ads ready, runs onReady and flushes queued load
 * callbacks on the main thread.
 */
package app.ads

import app.ads.AdHelper.notifyPendingLoads
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitCompleteListener(private val onReady: (() -> Unit)?) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        // Mark ads as initialized, notify the callback and flush pending load callbacks
        CoroutineScope(Dispatchers.Main).launch {
            // Setting the flag first makes registrations arriving during the flush's pauses fire
            // immediately rather than queue behind it.
            AdManager.isReady = true
            onReady?.invoke()
            notifyPendingLoads()
        }
    }
}
