/*
 * Dispatches a single-argument callback to one of six MainActivity actions picked by the
 * constructor type. Four branches cast the argument to Boolean, so a null or non-Boolean value
 * there throws. The branches show the created-QR fragment, toggle the ad placeholder, toggle
 * scanning on the current pager page, react to network changes and announce Firebase
 * initialisation. The network branch reads and writes activity.networkAvailable, so consent is
 * requested only on a change from offline to online.
 */
package app.main

import android.util.Log
import androidx.core.view.h_2
import app.ads.AdHelper
import app.consent.ConsentManager
import app.intent.ViewUtils
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.adapters.GenericFragmentStateAdapter
import arr.scanner.qrcodereader.ui.create.BelleTiaFragment
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import helpers.PermissionHelper

/**
 * Consolidates various callback interfaces and listener requirements from MainActivity.
 */
class MainCallback(private val activity: MainActivity, private val type: Int) : (Any?) -> Unit {

    companion object {
        const val TYPE_CREATED_FRAGMENT = 0
        const val TYPE_SHOW_LAYOUT = 1
        const val TYPE_SHOW_MOPUB = 2
        const val TYPE_START_SCANNING = 3
        const val TYPE_NETWORK_OBSERVER = 4
        const val TYPE_FIREBASE_CONFIG = 5
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (type) {
            TYPE_CREATED_FRAGMENT -> {
                val shouldShow = p1 as Boolean
                if (shouldShow) {
                    Log.d("MainActivity", "initData: showQrCreatedFragment $shouldShow")
                    with(activity) {

                        PermissionHelper. title  =  resources.getString(R.string.create)
                        // Existing fragments are cleared before the new one replaces the container
                        // content and the container is made visible.
                        clearFragments()

                        createdFragment = BelleTiaFragment()
                        supportFragmentManager.beginTransaction().apply {

                            replace(
                                binding.fgContainerView.id,
                                createdFragment
                            )
                            commit()


                        }
                        ViewUtils.show(binding.fgContainerView)
                        // postValue delivers the false loading flag on the main thread later, so
                        // this works even when called off the main thread.
                        mainViewModel.adState.loadingState.postValue(false)

                    }
                }
            }

            TYPE_SHOW_LAYOUT -> {
                val networkAvailable = p1 as Boolean
                showLayout(networkAvailable)
            }

            TYPE_SHOW_MOPUB -> {
                activity.adPlaceholder?.let {
                    ViewUtils.hideView(it)
                }
            }

            TYPE_START_SCANNING -> {
                val fragmentPageAdapter = activity.binding.viewPager.adapter as GenericFragmentStateAdapter
                // The page is looked up by the pager's current index in the adapter's fragment
                // list; only a ScanFragment there gets the toggle, and other pages ignore the
                // call.
                val currentFragment = fragmentPageAdapter.fragments[activity.binding.viewPager.currentItem]
                if (currentFragment is ScanFragment) {
                    val fragment: ScanFragment = currentFragment as ScanFragment
                    fragment.toggleScanning(p1 as Boolean)

                }
            }

            TYPE_NETWORK_OBSERVER -> {
                val isConnected = p1 as Boolean
                // Going offline only clears the flag, and repeated true values while already
                // online do nothing, so the consent request below runs once per reconnect.
                if (!isConnected) {
                    activity.networkAvailable = false
                } else if (!activity.networkAvailable) {
                    activity.log("networkObserver: $p1")
                    activity.networkAvailable = true
                    if (!AdHelper.isPremium(activity)) {
                        ConsentManager.getInstance(activity).apply {

                            requestConsent(activity, MainNavigationListener(activity), h_2(7))

                        }
                    }
                }
            }

            TYPE_FIREBASE_CONFIG -> {
                activity.log("Firebase initialized")
                activity.onFirebaseInitialized()
            }
        }
    }

    private fun showLayout(show: Boolean) {
        // The placeholder is shown only when the caller passed true, the network is available and
        // the user is not premium; any other case hides it. A null adPlaceholder is skipped either
        // way.
        if (show && AdHelper.isNetworkAvailable(activity) && !AdHelper.isPremium(activity)) {
            activity.adPlaceholder?.let {
                ViewUtils.show(it)
            }
            Log.d("ShowLayout", "true ")
        } else {
            Log.d("ShowLayout", "false ")
            activity.adPlaceholder?.let {
                ViewUtils.hideView(it)
            }
        }
    }
}
