package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ads.AdHelper

/** Hears connectivity changes and tells [onChange] whether the device is online now. */
class NetworkReceiver(private val onChange: (Boolean?) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Reads the state now rather than from the intent, which may be null.
        onChange(AdHelper.isNetworkAvailable(context))
    }
}
