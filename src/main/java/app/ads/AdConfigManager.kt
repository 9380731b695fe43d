package app.ads

import com.hm.admanagerx.AdConfig

/**
 * One entry per ad placement. Its [name] keys every ad cache; its one mutable [AdConfig] is what
 * callers read and change under the names config, adConfig, adManager, remoteConfig and
 * builderData. The default ad type matches the entry's prefix, so showAd picks a branch that
 * answers the caller. The two splash entries are the exception: the splash asks showAd on every
 * frame of its countdown, and an ad that is not ready gives no answer, so their type ("splash")
 * matches no show branch and the countdown's end moves on.
 */
enum class AdConfigManager(val config: AdConfig) {
    // App level: loaded with the process as its owner, it shows whenever the app comes back.
    APP_OPEN_AD(AdConfig("app_open", APP_OPEN_TEST_ID).apply { isAppOpenAdAppLevel = true }),
    Handle_AD_SPLASH(AdConfig("splash", INTERSTITIAL_TEST_ID)),
    /**
     * Several entries share a type and a unit id. Only the entry name keeps their caches apart.
     */
    INTER_AD_CREATE_QR(AdConfig("inter", INTERSTITIAL_TEST_ID)),
    INTER_AD_CREATE_QR_MAIN(AdConfig("inter", INTERSTITIAL_TEST_ID)),
    INTER_AD_LANGUAGE_DONE(AdConfig("inter", INTERSTITIAL_TEST_ID)),
    INTER_AD_ONBOARDING(AdConfig("inter", INTERSTITIAL_TEST_ID)),
    INTER_AD_SCAN_RESULT(AdConfig("inter", INTERSTITIAL_TEST_ID)),
    INTER_AD_SPLASH_SECOND(AdConfig("splash", INTERSTITIAL_TEST_ID)),
    NATIVE_AD_CREATED_BARCODE_SCAN(AdConfig("native", NATIVE_TEST_ID)),
    NATIVE_AD_CREATE_QR(AdConfig("native", NATIVE_TEST_ID)),
    NATIVE_AD_FAVOURITE(AdConfig("native", NATIVE_TEST_ID)),
    NATIVE_AD_LANGUAGE(AdConfig("native", NATIVE_TEST_ID)),
    NATIVE_AD_ONBOARDING(AdConfig("native", NATIVE_TEST_ID)),
    NATIVE_AD_SCAN_RESULT(AdConfig("native", NATIVE_TEST_ID));

    /**
     * All four aliases return the same object, so a change made through one is seen through all.
     */
    val adConfig: AdConfig get() = config
    val adManager: AdConfig get() = config
    val remoteConfig: AdConfig get() = config
    val builderData: AdConfig get() = config
}

// Google's published test unit ids; the ad SDK stand-ins never fill any request.
private const val APP_OPEN_TEST_ID = "ca-app-pub-3940256099942544/9257395921"
private const val INTERSTITIAL_TEST_ID = "ca-app-pub-3940256099942544/1033173712"
private const val NATIVE_TEST_ID = "ca-app-pub-3940256099942544/2247696110"
