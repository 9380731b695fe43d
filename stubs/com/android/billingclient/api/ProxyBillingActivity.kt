// Stand-in for Play Billing's ProxyBillingActivity: starts the purchase UI the buy intent
// (extra BUY_INTENT) carries and closes once it returns; without a buy intent it closes at once.
package com.android.billingclient.api

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle

class ProxyBillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val buyIntent = intent.getParcelableExtra<PendingIntent>("BUY_INTENT")
        if (buyIntent == null) {
            finish()
            return
        }
        @Suppress("DEPRECATION")
        startIntentSenderForResult(buyIntent.intentSender, 100, Intent(), 0, 0, 0)
    }

    @Deprecated("Activity results are how the purchase UI answers here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // The result is dropped here; Play's proxy reports it onward.
        finish()
    }
}
