/*
 * Serves as both the bottom-navigation listener and the consent callback for MainActivity. A
 * selection passes a click throttle, then, if ViewUtils is enabled, reloads pending ads, clears
 * fragments, switches the view pager page and toggles the history action item, and finally logs
 * the tab event and handles the create-QR interstitial. createAdPending is set by a scan tap and
 * consumed by the next create tap, so the ad shows only on scan followed by create; history and
 * settings reset it.
 */
package app.main

import helpers.PermissionHelper
import android.util.Log
import android.view.MenuItem
import app.ads.AdConfigManager
import app.ads.AdManager
import app.consent.ConsentCallback
import app.consent.FlagStore
import app.intent.ViewUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import com.google.android.material.navigation.NavigationBarView
import analytics.BillingLogger

/**
 * Handles bottom navigation selection and initialization of ads.
 */
class MainNavigationListener(private val activity: MainActivity) : NavigationBarView.OnItemSelectedListener, ConsentCallback {

    /**
     * After consent the processed flag is stored before AdManager.init is handed the application
     * and a MainActivityActions callback.
     */
    override fun onConsentProcessed() {
        activity.log("onconsentprocessed")
        FlagStore.setConsentProcessed(activity)
        AdManager.init(activity.application, true, MainActivityActions(activity, 2))
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val currentTime = System.currentTimeMillis()
        // Taps within clickInterval milliseconds of the last accepted tap are refused without
        // updating lastClickTime; with an interval of 500, a tap at 1200 after one accepted at
        // 1000 is dropped and the window still runs from 1000.
        if (currentTime - activity.lastClickTime < activity.clickInterval) {
            return false
        }
        activity.lastClickTime = currentTime

        // When ViewUtils is disabled every selection is refused, even after lastClickTime is
        // updated.
        if (ViewUtils.isEnabled) {
            // This is where we sync ADS with UI if needed
            if (activity.mainViewModel.state.pendingAd) {
                activity.mainViewModel.state.pendingAd = false
                activity.mainViewModel.reloadAds()
            }

            PermissionHelper.title = item.title.toString()

            Log.d("RapidClick", "true")
            val itemId = item.itemId

            activity.clearFragments()

            // Pager indices map scan to 0, create to 1, history to 2 and settings to 3; create
            // alone leaves fgContainerView as it is, and history alone shows the history action
            // item. An unknown item id changes no page but still returns true.
            when (itemId) {

                R.id.nav_create -> {
                    PermissionHelper. visibilityListener?.invoke(true)
                    (activity.binding.bottomNavigation.menu.findItem(R.id.nav_history_action))?.isVisible = false

                    activity.binding.viewPager.setCurrentItem(1, false)
                }

                R.id.nav_history -> {
                    PermissionHelper. visibilityListener?.invoke(false)
                    (activity.binding.bottomNavigation.menu.findItem(R.id.nav_history_action))?.isVisible = true
                    ViewUtils.hide(activity.binding.fgContainerView)
                    activity.binding.viewPager.setCurrentItem(2, false)
                }

                R.id.nav_scan -> {
                    PermissionHelper. visibilityListener?.invoke(true)
                    (activity.binding.bottomNavigation.menu.findItem(R.id.nav_history_action))?.isVisible = false
                    ViewUtils.hide(activity.binding.fgContainerView)
                    activity.binding.viewPager.setCurrentItem(0, false)
                }

                R.id.nav_settings -> {
                    PermissionHelper. visibilityListener?.invoke(true)
                    (activity.binding.bottomNavigation.menu.findItem(R.id.nav_history_action))?.isVisible = false
                    ViewUtils.hide(activity.binding.fgContainerView)
                    activity.binding.viewPager.setCurrentItem(3, false)
                }
            }

            // Navigation setup is deferred to the first accepted selection while navReady is
            // false.
            if (!activity.navReady) {
                activity.setupNavigation()
            }

            when (item.itemId) {
                R.id.nav_scan -> {
                    BillingLogger.logEvent(activity, "SCAN_BUTTON_CLICK")
                    activity.createAdPending = true

                }

                R.id.nav_create -> {
                    BillingLogger.logEvent(activity, "CREATE_QR_BUTTON_CLICK")
                    BillingLogger.logAfEvent(activity, "af_create_qr")
                    if (activity.createAdPending) {
                        activity.createAdPending = false
                        AdManager.showAd(
                            activity,
                            AdConfigManager.INTER_AD_CREATE_QR_MAIN
                        )

                    }
                }

                R.id.nav_history -> {
                    activity.createAdPending = false
                    BillingLogger.logEvent(activity, "HISTORY_BUTTON_CLICK")
                    BillingLogger.logAfEvent(activity, "af_history")
                }

                R.id.nav_settings -> {
                    activity.createAdPending = false
                    BillingLogger.logEvent(activity, "SETTING_BUTTON_CLICK")
                    BillingLogger.logAfEvent(activity, "af_setting")
                }
            }

            return true
        }
        return false
    }
}
