package app.ads

import android.app.Application
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import android.content.pm.ProviderInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Application type that sets up the ad SDK (and its mediation adapters) when AdManager.init asks
 * for it; pending ad loads are released once the SDK reports it is ready.
 */
open class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // The process lifecycle that app-level app-open ads follow starts from the manifest's
        // startup provider; a host that installs no providers gets it started here.
        if (!AppInitializer.getInstance(this).isEagerlyInitialized(ProcessLifecycleInitializer::class.java)) {
            // Starting the provider by hand runs the startup initializers that the manifest
            // provider would otherwise run.
            InitializationProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.androidx-startup" })
        }
    }

    /**
     * Each call launches another initialization.
     */
    fun initializeMediationSdk() {
        // MobileAdsInitializer is the coroutine body that starts the SDK with InitCompleteListener.
        @Suppress("UNCHECKED_CAST")
        val initialize = MobileAdsInitializer(this, { AdsInitializer.isInitialized = true; Unit }, null)
            as suspend CoroutineScope.() -> Unit
        // The scope is not kept, so nothing cancels this launch. It runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch(block = initialize)
    }
}
