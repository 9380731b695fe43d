// Stand-in for the Unity Ads GMA-SCAR adapter's ad config and full-screen ad interface.
package app.scar.model

import android.app.Activity

class ScarAdConfig(
    @JvmField val placementId: String,
    @JvmField val queryId: String,
    @JvmField val adUnitId: String,
    @JvmField val adString: String?
)

interface FullscreenAd {
    fun showAd(activity: Activity)
}
