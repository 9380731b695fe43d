/*
 * Robolectric tests of the ad layer around MainActivity and LanguageActivity. They cover ad
 * start-up after consent, premium skipping, the app-open ad retried on return to the foreground,
 * the native placeholder, the immediate init callback and the dismissal callbacks. AdManager and
 * AdsInitializer keep process-wide state, so setUp and the @After method both clear it. setUp also
 * fixes an ANDROID_ID and puts the device online. Time moves through idle in 16 ms slices, and
 * idleUntil adds real sleeps so background work can progress.
 */
package arr.scanner.qrcodereader.ads

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.ads.AdConfigManager
import app.ads.AdHelper
import app.ads.AdManager
import app.ads.AdsInitializer
import app.ads.AppOpenAdHolder
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.language.LanguageActivity
import arr.scanner.qrcodereader.ui.support.FullScreenAdDialog
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.facebook.shimmer.ShimmerFrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        // The consent request hashes the device id (a device always has one; the host has none).
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // resetAds runs before each test as well as after it, so state left by any earlier code in
        // the process is cleared.
        resetAds()
        // Marks the active network as validated Wi-Fi with internet, which the app treats as
        // online.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    // The ad manager is one object for the whole process: each test starts from a cold one.
    @After
    fun resetAds() {
        // With isReady false, the next init starts over; the queued callbacks and every ad map are
        // emptied, so no holder or request carries into the next test.
        AdManager.isReady = false
        AdsInitializer.isInitialized = false
        AdHelper.pendingCallbacks.clear()
        listOf(AdManager.interstitialAds, AdManager.nativeAds, AdManager.appOpenAds, AdManager.rewardedAds).forEach { it.clear() }
        // Only the native-slot test turns this on, so it is set back off here.
        AdConfigManager.NATIVE_AD_LANGUAGE.config.isShowLoadingBeforeAd = false
    }

    /**
     * Runs ms/16 slices of 16 ms: idle(100) is 6 slices, or 96 ms, and any remainder under 16 ms
     * is dropped.
     */
    private fun idle(ms: Long) = repeat((ms / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /** Lets the main looper run while AdManager.init works on its background thread. */
    private fun idleUntil(seconds: Int, done: () -> Boolean) {
        // The loop stops once done() holds or the wall-clock limit passes. Each pass moves the
        // looper 64 ms (4 slices) and sleeps 10 ms of real time so the background thread can run.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) {
            idle(64)
            Thread.sleep(10)
        }
    }

    /**
     * Main as it starts once the network is there: the connectivity broadcast makes Main ask for
     * consent (the stand-in answers that consent is obtained), which starts the ads.
     */
    private fun startMainWithConsent(): MainActivity {
        // setup takes Main through create, start and resume; the connectivity broadcast then sets
        // off the consent request that leads to ad start-up.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup()
        val main = controller.get()
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        lastMain = controller
        return main
    }

    /**
     * The last Main controller, kept so a test can drive that activity's lifecycle afterwards.
     */
    private var lastMain: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @Test
    fun mainStartsAdsAndInterstitialShowAnswersAtOnce() {
        val main = startMainWithConsent()
        // Waits up to 20 s for the create-QR interstitial holder, which appears once init has set
        // up the interstitials.
        idleUntil(20) { AdManager.interstitialAds.containsKey(AdConfigManager.INTER_AD_CREATE_QR_MAIN.name) }
        assertTrue(AdsInitializer.isInitialized)
        assertEquals(android.view.View.VISIBLE, main.binding.flAdBottom.visibility)
        assertTrue(AdManager.interstitialAds.containsKey(AdConfigManager.INTER_AD_SCAN_RESULT.name))
        var failed = 0
        var dismissed = 0
        // No interstitial is loaded, so showAd calls onFailed at once and never calls onDismissed.
        AdManager.showAd(main, AdConfigManager.INTER_AD_SCAN_RESULT, onFailed = { failed++ }, onDismissed = { dismissed++ })
        assertEquals(1, failed)
        assertEquals(0, dismissed)
        // Offline, the ad slot goes.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Null capabilities make the network look gone; the broadcast tells Main, and 96 ms later
        // the bottom slot is GONE.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle(100)
        assertEquals(android.view.View.GONE, main.binding.flAdBottom.visibility)
    }

    @Test
    fun premiumMainStartsNoAdsAndLoadsAreSkipped() {
        // With is_premium committed before Main starts, the broadcast and idle(3000) (187 slices,
        // or 2992 ms) leave ads uninitialized and the interstitial map empty.
        prefs.edit().putBoolean("is_premium", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle(3000)
        assertFalse(AdsInitializer.isInitialized)
        assertTrue(AdManager.interstitialAds.isEmpty())
        // A screen's own load call, once ads are ready, is skipped without a request.
        AdManager.init(main.application)
        var skipped = 0
        var failed = 0
        // Init is run by hand so the loads get past readiness; each one calls its last callback
        // instead of the failure one, and the holder records no request.
        AdManager.loadFullScreenAd(main, AdConfigManager.INTER_AD_CREATE_QR, null, { failed++ }, { skipped++ })
        // The app-open load is tied to the process lifecycle owner rather than to an activity.
        AdManager.loadFullScreenAd(ProcessLifecycleOwner.get(), AdConfigManager.APP_OPEN_AD, null, { failed++ }, { skipped++ })
        assertEquals(2, skipped)
        assertEquals(0, failed)
        assertEquals(0, AdManager.interstitialAds[AdConfigManager.INTER_AD_CREATE_QR.name]!!.analyticsTracker.requestCount)
    }

    @Test
    fun appOpenAdFromLanguageShowsAgainWhenTheAppReturns() {
        // First run: the language screen asks for the app-open ad before ads are ready; Main's
        // ad init releases the request.
        val language = Robolectric.buildActivity(LanguageActivity::class.java, Intent().putExtra("from_Splash", true)).setup()
        val main = startMainWithConsent()
        val controller = lastMain!!
        // adRequested turns false when the queued request has finished; the holder then has no ad,
        // so showing it fails once.
        idleUntil(20) { AdManager.appOpenAds[AdConfigManager.APP_OPEN_AD.name]?.adRequested == false }
        val holder = AdManager.appOpenAds[AdConfigManager.APP_OPEN_AD.name]!!
        assertTrue(holder.appOpenAd == null)
        var failed = 0
        AdManager.showAd(main, AdConfigManager.APP_OPEN_AD, onFailed = { failed++ })
        assertEquals(1, failed)
        // The app comes back to the foreground (the process lifecycle is one per test process, so
        // its observer is told directly): the ad is tried again over Main.
        controller.pause().stop().start().resume()
        (holder.observer as androidx.lifecycle.DefaultLifecycleObserver).onStart(ProcessLifecycleOwner.get())
        // The pause, stop, start and resume cycle puts Main back on top before onStart runs. After
        // 496 ms the holder points at Main and a second failure has been counted.
        idle(500)
        assertEquals(main, holder.activity)
        assertEquals(2, failed)
    }

    @Test
    fun nativeSlotOnLanguageShowsPlaceholderUnlessPremium() {
        // Turns on the loading placeholder for this slot, so the container's first child is a
        // shimmer before any ad arrives.
        AdConfigManager.NATIVE_AD_LANGUAGE.config.isShowLoadingBeforeAd = true
        AdManager.init(app as android.app.Application)
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val slot = language.binding.adContainer
        assertTrue(slot.getChildAt(0) is ShimmerFrameLayout)
        idle(500)
        // After 496 ms the holder exists but has no native ad.
        assertTrue(AdManager.nativeAds[AdConfigManager.NATIVE_AD_LANGUAGE.name]!!.nativeAd == null)

        prefs.edit().putBoolean("is_premium", true).commit()
        // Drops the first screen's holder before a premium screen is built, whose container then
        // gets no child at all.
        AdManager.nativeAds.clear()
        val premium = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertEquals(0, premium.binding.adContainer.childCount)
    }

    @Test
    fun initWithoutSplashTellsItsCallerAtOnce() {
        var ready = 0
        // Passing false makes init mark ads ready and run the callback at once, exactly one time.
        AdManager.init(app as android.app.Application, false) { ready++ }
        assertTrue(AdManager.isReady)
        assertEquals(1, ready)
    }

    @Test
    fun appOpenAdAndFullScreenDialogTellTheirCallerWhenClosed() {
        AdManager.init(app as android.app.Application)
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        // A loaded app-open ad (the stand-in never fills one), which the user closes once it shows.
        val ad = object : AppOpenAd() {
            override val responseInfo = ResponseInfo(null, android.os.Bundle())
            override fun show(activity: android.app.Activity) {
                fullScreenContentCallback!!.onAdShowedFullScreenContent()
                fullScreenContentCallback!!.onAdDismissedFullScreenContent()
            }
        }
        // Put straight into the app-open map, so showAd finds a loaded ad without any request.
        AdManager.appOpenAds[AdConfigManager.APP_OPEN_AD.name] = AppOpenAdHolder(app as android.app.Application).apply {
            adConfigManager = AdConfigManager.APP_OPEN_AD
            appOpenAd = ad
        }
        var shown = 0
        var dismissed = 0
        AdManager.showAd(activity, AdConfigManager.APP_OPEN_AD, onShown = { shown++ }, onDismissed = { dismissed++ })
        assertEquals(1, shown)
        assertEquals(1, dismissed)

        // The dialog's onDismissCallback runs when it is dismissed and brings the count to 2; each
        // idle lets the fragment transaction run.
        val dialog = FullScreenAdDialog()
        dialog.onDismissCallback = { dismissed++ }
        dialog.show(activity.supportFragmentManager, null)
        idle(100)
        dialog.dismiss()
        idle(100)
        assertEquals(2, dismissed)
    }
}
