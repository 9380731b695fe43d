/*
 * Each tracker keeps six counters for its placement that only its track methods can raise. Every
 * call adds one and writes a debug line with the new count.
 */
package com.hm.admanagerx.adsanalysis

import android.util.Log

/**
 * Counts the requests and shows of one ad placement and logs each step under its name.
 */
class AdAnalyticsTracker(val adName: String) {
    /**
     * Counters start at zero for each new tracker and are never reset. Callers may read them but
     * not write them.
     */
    var requestCount = 0
        private set
    var showCount = 0
        private set

    fun trackAdRequest() {
        // The count rises before logging, so the first request logs as #1 rather than #0.
        requestCount++
        Log.d(TAG, "$adName request #$requestCount")
    }

    fun trackAdShow() {
        showCount++
        Log.d(TAG, "$adName show #$showCount")
    }

    var loadedCount = 0
        private set
    var loadFailedCount = 0
        private set

    fun trackAdLoaded() {
        loadedCount++
        Log.d(TAG, "$adName loaded #$loadedCount")
    }

    fun trackAdLoadFailed() {
        loadFailedCount++
        Log.d(TAG, "$adName load failed #$loadFailedCount")
    }

    var showFailedCount = 0
        private set
    var clickCount = 0
        private set
    var impressionCount = 0
        private set

    fun trackAdShowFailed() {
        showFailedCount++
        Log.d(TAG, "$adName show failed #$showFailedCount")
    }

    fun trackAdClicked() {
        clickCount++
        Log.d(TAG, "$adName click #$clickCount")
    }

    fun trackAdImpression() {
        impressionCount++
        Log.d(TAG, "$adName impression #$impressionCount")
    }

    private companion object {
        const val TAG = "AdAnalyticsTracker"
    }
}
