// Stand-in for the Unity Ads GMA-SCAR adapter's common types under their R8 names: c_2 is the
// ads error handler, f_2 the banner handler, a_2 the GMA error built for an ad that is not loaded.
package com.unity3d.scar.adapter.common

import app.scar.model.ScarAdConfig

interface c_2 {
    fun handleError(error: Any)
}

interface f_2

class a_2(val code: Int, val message: String) {
    override fun toString(): String = message

    companion object {
        /** The error for showing an ad of [config] that has not loaded. */
        @JvmStatic
        fun a(config: ScarAdConfig): a_2 =
            a_2(3, "Cannot show ad that is not loaded for placement ${config.placementId}")
    }
}
