// Stand-in for Firebase Analytics: events are logged nowhere outside the app.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /**
     * This drops every event, unlike Firebase Analytics, which records it.
     */
    fun logEvent(name: String, params: Bundle?) {}

    /** Standard event parameter names. */
    object Param {
        const val VALUE = "value"
        const val CURRENCY = "currency"
    }

    companion object {
        /** The one instance, for callers without a context (the `Firebase.analytics` form). */
        internal val shared get() = instance

        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
