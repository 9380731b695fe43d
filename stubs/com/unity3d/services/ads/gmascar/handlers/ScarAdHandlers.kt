// Stand-in for the Unity Ads GMA-SCAR handlers: each reports the errors it is handed to its
// error handler.
package com.unity3d.services.ads.gmascar.handlers

import com.unity3d.scar.adapter.common.c_2
import com.unity3d.scar.adapter.common.f_2

open class ScarAdHandler(private val errorHandler: ((Any) -> Unit)?) : c_2, f_2 {
    override fun handleError(error: Any) {
        errorHandler?.invoke(error)
    }
}

class ScarInterstitialAdHandler(errorHandler: ((Any) -> Unit)? = null) : ScarAdHandler(errorHandler)

class ScarRewardedAdHandler(errorHandler: ((Any) -> Unit)? = null) : ScarAdHandler(errorHandler)

class ScarBannerAdHandler(errorHandler: ((Any) -> Unit)? = null) : ScarAdHandler(errorHandler)
