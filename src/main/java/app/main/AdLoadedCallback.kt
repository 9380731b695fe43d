package app.main

import android.util.Log

/**
 * Ad-loaded callback: type 0 does nothing, any other type logs the load.
 */
class AdLoadedCallback(private val type: Int) : () -> Unit {

    override fun invoke() {
        // Type 0 does nothing; any other type only logs.
        when (type) {
            0 -> {}
            else -> Log.d("onAdLoaded", "onAdLoaded")
        }
    }

    companion object {
        /**
         * Shared instances, so callers need not create new ones.
         */
        val NO_OP = AdLoadedCallback(0)
        val LOG_ON_AD_LOADED = AdLoadedCallback(1)
    }
}
