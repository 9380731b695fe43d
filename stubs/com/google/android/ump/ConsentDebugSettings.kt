// Stand-in for Google UMP's ConsentDebugSettings and its Builder.
package com.google.android.ump

import android.content.Context

/**
 * Builder collects geography and test IDs; build snapshots the ID list.
 */
class ConsentDebugSettings private constructor(val debugGeography: Int, val testDeviceHashedIds: List<String>) {
    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        private val ids = ArrayList<String>()

        fun setDebugGeography(geography: Int): Builder {
            this.geography = geography
            return this
        }

        fun addTestDeviceHashedId(id: String): Builder {
            ids.add(id)
            return this
        }

        fun build(): ConsentDebugSettings = ConsentDebugSettings(geography, ids.toList())
    }

    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }
}
