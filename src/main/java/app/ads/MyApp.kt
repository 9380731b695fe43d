package app.ads

import android.app.Application
import com.google.android.gms.ads.MobileAds

/**
 * Application type that sets up the ad SDK (and its mediation adapters) when AdManager.init asks
 * for it; pending ad loads are released once the SDK reports it is ready.
 */
open class MyApp : Application() {
    fun initializeMediationSdk() {
        MobileAds.initialize(this, InitCompleteListener {
            AdsInitializer.isInitialized = true
        })
    }
}
