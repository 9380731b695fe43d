package app.ads

/** Whether the Mobile Ads SDK has finished initializing (set by [MyApp.initializeMediationSdk]). */
object AdsInitializer {
    /**
     * Volatile, so a write made when initialization completes is seen by readers on other threads.
     */
    @Volatile
    var isInitialized: Boolean = false
}
