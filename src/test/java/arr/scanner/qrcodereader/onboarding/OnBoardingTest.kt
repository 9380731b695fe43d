/*
 * Drives the onboarding screen under Robolectric and checks its page flow, its exit to the main
 * screen and its native-ad slot. Two helpers read state off the built activity: one finds which
 * pager dot shows the selected drawable, the other idles the main looper and reads the title of
 * the single resumed page fragment. The paging and skip tests click buttons, then check the next
 * started intent and isFinishing. The ad test gives the active network a validated Wi-Fi
 * connection and seeds the ad manager before building the activity. The After hook empties that
 * manager again, so the order of the tests does not matter.
 */
package arr.scanner.qrcodereader.onboarding

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ads.AdConfigManager
import app.ads.AdManager
import app.ads.NativeAdHolder
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {
    /**
     * Returns the index of the dot whose drawable was made from select_dot; single throws when no
     * dot or more than one dot has it, so the assertion also proves that exactly one dot is lit.
     */
    private fun OnBoardingActivity.selectedDot(): Int {
        val dots = binding.dots
        return (0 until dots.childCount).single {
            shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.select_dot
        }
    }

    private fun OnBoardingActivity.pageTitle(): String {
        // single fails unless exactly one page fragment is resumed, so the looper is idled first
        // to let the pager finish a pending page change.
        shadowOf(Looper.getMainLooper()).idle()
        val page = supportFragmentManager.fragments.single { it.isResumed }
        return page.requireView().findViewById<TextView>(R.id.titleTv)!!.text.toString()
    }

    @Test
    fun nextWalksThePagesWithTheDotsAndTheLastPageOpensMain() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Three pages give three dots, and the screen opens on page 0.
        assertEquals(3, activity.binding.dots.childCount)
        assertEquals(0, activity.selectedDot())
        assertEquals(activity.getString(R.string.title_ob_1), activity.pageTitle())

        activity.binding.nextButton.performClick()
        assertEquals(1, activity.binding.pager.currentItem)
        assertEquals(1, activity.selectedDot())
        assertEquals(activity.getString(R.string.title_ob_2), activity.pageTitle())
        activity.binding.nextButton.performClick()
        assertEquals(2, activity.selectedDot())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        // On the last page (index 2), next no longer advances the pager; it starts MainActivity
        // and finishes onboarding, where the tap before it started nothing.
        activity.binding.nextButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipOnTheFirstPageOpensMain() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        activity.binding.skipButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    // The ad manager is one object for the process: leave it cold for the next test.
    @After
    fun resetAds() {
        AdManager.isReady = false
        AdManager.nativeAds.clear()
    }

    @Test
    fun nativeAdLoadedBeforeShowsInTheAdSlot() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets Wi-Fi transport plus the internet and validated capabilities, so
        // the app sees a working connection when the ad manager is initialised.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AdManager.init(app)
        // The onboarding native ad is already loaded (the stand-in never fills one).
        AdManager.nativeAds[AdConfigManager.NATIVE_AD_ONBOARDING.name] = NativeAdHolder(app).apply {
            nativeAd = object : com.google.android.gms.ads.nativead.NativeAd() {
                override fun destroy() {}
                override val responseInfo: com.google.android.gms.ads.ResponseInfo? = null
            }
        }
        // The activity is built only after the holder is in the map, because the container is read
        // straight after setup: visible, holding one child view.
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.binding.adContainerOnBoard.visibility)
        assertEquals(1, activity.binding.adContainerOnBoard.childCount)
    }
}
