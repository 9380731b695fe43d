// Stand-in for Google Mobile Ads' AdRequest and its Builder (network extras are kept, never sent).
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = LinkedHashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder {
            extras[adapterClass] = networkExtras
            return this
        }

        fun build(): AdRequest = AdRequest(extras)
    }
}
