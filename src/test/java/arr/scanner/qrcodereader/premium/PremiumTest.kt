/*
 * Tests the premium purchase screen as it is reached from the main screen's menu, with a billing
 * client that the tests can drive. openFromMain builds MainActivity, clicks the premium menu item,
 * asserts that the started intent targets PremiumActivity and builds that activity from the same
 * intent. It keeps the controller so that the After hook can pause, stop and destroy the screen.
 * goOnline gives the active network a validated Wi-Fi connection, and the offline test leaves it
 * out. The checks read prices and selection from the binding, the billing log tag, the is_premium
 * default preference, the latest toast and the main screen's ad frames.
 */
package arr.scanner.qrcodereader.premium

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.ads.AdHelper
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.premium.PremiumActivity
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Null until openFromMain runs, so the After hook's safe calls do nothing in a test that never
     * opened the screen.
     */
    private var screen: ActivityController<PremiumActivity>? = null

    // Ends the screen's billing connection, so no later test's purchase reaches it.
    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun goOnline() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Kept as a field so the purchase test can still inspect Main's ad frames after the premium
     * screen has finished.
     */
    private lateinit var main: MainActivity

    private fun openFromMain(): PremiumActivity {
        main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        // clickMenuItem reports whether the item was handled, so a missing or unhandled premium
        // item fails the test here.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_premium))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, intent.component!!.className)
        screen = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup()
        val premium = screen!!.get()
        // Runs work that setup posted to the main looper before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return premium
    }

    @Test
    fun plansShowTheStorePricesAndAnUnpaidPurchaseLeavesPremiumOff() {
        goOnline()
        val premium = openFromMain()
        val binding = premium.binding
        // Each plan shows its store price. The lifetime card starts selected, and its info line
        // formats the lifetime price into one_time_payment_of_s.
        assertEquals("$2.99", binding.tvMonthlyPrice.text.toString())
        assertEquals("$19.99", binding.tvYearlyPrice.text.toString())
        assertEquals("$9", binding.tvLifetimePrice.text.toString())
        assertTrue(binding.clInapp.isSelected)
        assertEquals(premium.getString(R.string.one_time_payment_of_s, "$9"), binding.tvLifetimeInfo.text.toString())

        // Selecting yearly moves the selection off the lifetime card, and the subscription info
        // line now formats the yearly price.
        binding.clYearly.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.clYearly.isSelected)
        assertFalse(binding.clInapp.isSelected)
        assertEquals(premium.getString(R.string.converts_to_subscription, "$19.99"), binding.tvSubscriptionInfo.text.toString())
        // The billing service logs the yearly product as unpaid. With no completed purchase,
        // AdHelper still reports not premium and the screen stays open.
        assertTrue(ShadowLog.getLogsForTag("GoogleBillingService").any { it.msg.contains("unpaid: yearly_sub") })
        assertFalse(AdHelper.isPremium(premium))
        assertFalse(premium.isFinishing)
    }

    @Test
    fun offlineTapAsksForTheInternet() {
        // goOnline is not called here, so the plan tap finds no validated network and the screen
        // shows the check-your-internet toast.
        val premium = openFromMain()
        premium.binding.clMonthly.performClick()
        assertEquals(premium.getString(R.string.please_check_your_internet), ShadowToast.getTextOfLatestToast())
        assertFalse(AdHelper.isPremium(premium))
    }

    @Test
    fun aCompletedPurchaseTurnsPremiumOnAndCloses() {
        goOnline()
        val premium = openFromMain()
        premium.binding.clMonthly.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The purchase is set only after the monthly tap and an idle. Its effects are then
        // checked: the is_premium preference, the success toast and the premium screen finishing.
        BillingClient.setPurchase("monthly_sub")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_premium", false))
        assertEquals(premium.getString(R.string.purchased_successfully), ShadowToast.getTextOfLatestToast())
        assertTrue(premium.isFinishing)
        // The main activity, still alive behind the premium screen, has hidden both of its ad
        // frames once premium is on.
        assertEquals(android.view.View.GONE, main.binding.flAdBottom.visibility)
        assertEquals(android.view.View.GONE, main.binding.flAdTop.visibility)
    }
}
