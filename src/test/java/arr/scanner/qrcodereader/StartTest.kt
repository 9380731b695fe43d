/*
 * Robolectric tests of app start-up. They check the splash countdown's length and its handling of
 * Back on first and later runs, and the screen the splash opens next. They also check Main's page
 * switching, its exit sheet and its removal of leftover scan images. Flags are written to the
 * default preferences before an activity is built, and time only moves through idle, in 16 ms
 * slices.
 */
package arr.scanner.qrcodereader

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.language.LanguageActivity
import arr.scanner.qrcodereader.ui.splash.SplashActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The default preferences, where a test writes its flags before building the splash.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())

    // Frames follow the clock, one every 16 ms as on a device, instead of running ahead.
    @Before
    fun framesFollowTheClock() {
        ShadowChoreographer.setPaused(true)
        // The tap gate is one for the process: a tap in an earlier test may have left it closed.
        app.intent.ViewUtils.clickEnabled = true
    }

    /**
     * Each call moves the main looper in 16 ms slices, so idle(2) runs 125 steps and a delay
     * posted between slices runs when it falls due.
     */
    private fun idle(seconds: Long) = repeat((seconds * 1000 / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /**
     * Gives the active network Wi-Fi transport with internet and validated capabilities, so the
     * app sees itself as online.
     */
    private fun goOnline() {
        val cm = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun firstRunSplashSwallowsBackThenOpensLanguageOnce() {
        goOnline()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().resume().get()
        // With no flags set, the countdown lasts 12000 ms, and Back during it leaves the splash
        // open.
        assertEquals(12000L, splash.animator!!.duration)
        splash.onBackPressedDispatcher.onBackPressed()
        assertFalse(splash.isFinishing)
        // After 11 s nothing has started; 2 s more passes the 12 s mark. The language screen then
        // opens once, with from_Splash true, and the splash finishes.
        idle(11)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(2)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("from_Splash", false))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterPremiumRunCountsThreeSecondsThenOpensMain() {
        // commit writes synchronously, so both flags are in place before the splash's onCreate
        // reads them.
        prefs.edit().putBoolean("isLangShow", true).putBoolean("is_premium", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().start().resume().get()
        // A later premium run counts 3000 ms: nothing has started at 2 s, and Main has started by
        // 4 s.
        assertEquals(3000L, splash.animator!!.duration)
        idle(2)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(2)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainSwitchesPagesAndBackOpensExitSheet() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        main.binding.bottomNavigation.selectedItemId = R.id.nav_history
        // Picking the history item shows page 2 of the pager.
        assertEquals(2, main.binding.viewPager.currentItem)
        main.onBackPressedDispatcher.onBackPressed()
        // Back on Main shows a bottom sheet; its btnYes closes the sheet and finishes the
        // activity.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<android.view.View>(R.id.btnYes)!!.performClick()
        assertFalse(sheet.isShowing)
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainDeletesLeftoverScanImages() {
        // A leftover .images folder under filesDir, holding one file, which Main removes when it
        // starts.
        val images = java.io.File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "QR Code Scanner/.images")
        images.mkdirs()
        java.io.File(images, "old.png").writeText("x")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The removal can finish after setup returns, so the test polls up to 50 times, 20 ms
        // apart (about 1 s), before it asserts.
        repeat(50) { if (images.exists()) Thread.sleep(20) }
        assertFalse(images.exists())
    }
}
