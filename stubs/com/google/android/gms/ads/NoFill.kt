// Not an SDK class: shared helper of the Google Mobile Ads stand-ins. Every load answers "no fill"
// on the main thread, as the SDK reports load results there.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object NoFill {
    fun error(): LoadAdError = LoadAdError(3, "No fill.", "com.google.android.gms.ads")

    fun post(report: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post { report(error()) }
    }
}
