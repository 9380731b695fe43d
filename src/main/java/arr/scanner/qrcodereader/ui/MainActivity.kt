package arr.scanner.qrcodereader.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.intent.ViewUtils
import app.main.ClickHandler
import app.main.DeleteImagesJob
import app.main.MainCallback
import app.main.MainDismissListener
import app.main.MainNavigationListener
import app.main.MainTaskRunnable
import app.main.MainViewModel
import app.main.MainActivityActions
import app.database.AppRepository
import org.koin.core.context.GlobalContext
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import helpers.PermissionHelper
import app.ui.BaseBindingActivity
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.adapters.GenericFragmentStateAdapter
import arr.scanner.qrcodereader.ui.create.CreatePageFragment
import arr.scanner.qrcodereader.ui.premium.PremiumActivity
import arr.scanner.qrcodereader.ui.scan.ScanFragment
import arr.scanner.qrcodereader.ui.settings.SettingsFragment
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import network.NetworkReceiver
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ActivityMainBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The main screen: a bottom bar over four pages (scan, create, history, settings), an overlay
 * container for result and created-code screens, ad slots, and the exit sheet on Back.
 */
class MainActivity : BaseBindingActivity<ActivityMainBinding>() {
    companion object {
        const val defaultCount = 0
    }

    lateinit var mainViewModel: MainViewModel

    /** The scan page's view model, which the page shares with Main (ShowLoadingJob posts to it). */
    @JvmField val adManagerDelegate: Lazy<scan.callbacks.ScanViewModel> = lazy {
        // Scoped to this activity, so any ViewModelProvider on it returns this same instance; the
        // constructor argument comes from Koin.
        ViewModelProvider(this, viewModelFactory {
            initializer { scan.callbacks.ScanViewModel(GlobalContext.get().get()) }
        })[scan.callbacks.ScanViewModel::class.java]
    }

    /** The saved codes' view model (loadQrHistory rewrites their dates through it), from Koin. */
    val viewModel: app.main.HistoryViewModel by lazy { getViewModel<app.main.HistoryViewModel>() }
    lateinit var createdFragment: Fragment
    var adPlaceholder: View? = null
    var frameLayout: View? = null
    var scanResultFragment: ScanResultFragment? = null
    var networkAvailable = false
    var lastClickTime = 0L
    val clickInterval = 500L
    var navReady = false
    var createAdPending = false
    var interAdShown = false

    /**
     * Each connectivity change runs the network observer first, then the layout update, with the
     * same flag.
     */
    private val networkReceiver = NetworkReceiver { online ->
        MainCallback(this, MainCallback.TYPE_NETWORK_OBSERVER)(online)
        MainCallback(this, MainCallback.TYPE_SHOW_LAYOUT)(online)
    }

    override fun onDestroy() {
        // Paired with registerReceiver in setupData; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    override fun inflateBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun setupData() {
        // Activity-scoped, so it outlives a configuration change.
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Every reload request reruns the ad load.
        mainViewModel.reloadRequest.observe(this) { MainTaskRunnable(this, MainTaskRunnable.TYPE_AD_LOAD).run() }
        // A code saved on a create screen brings up the created-code card.
        org.koin.java.KoinJavaComponent.get<app.database.AppRepository>(app.database.AppRepository::class.java).createdUpdated.observe(this) { MainCallback(this, MainCallback.TYPE_CREATED_FRAGMENT)(it) }
        adPlaceholder = binding.flAdBottom
        frameLayout = binding.flAdTop
        // The premium screen calls this with false after a purchase: the ad slots go (as
        // MainCallback's show-layout kind does for a premium user).
        PermissionHelper.permissionCallback = { show -> if (show == false) listOf(binding.flAdBottom, binding.flAdTop).forEach(ViewUtils::hide) }
        // Connectivity: once online (and not premium) consent and the ads start; the ad slot
        // follows the network.
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Clears the cropped scan images that earlier sessions left behind.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(Dispatchers.IO, block = DeleteImagesJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun setupViews() {
        // Set before titleListener, so supportActionBar is in place when titles arrive.
        setSupportActionBar(binding.toolbar)
        PermissionHelper.titleListener = { supportActionBar?.title = it }
        // Swiping is off; pages change only through the bottom bar.
        binding.viewPager.isUserInputEnabled = false
        // One page on each side stays alive while hidden.
        binding.viewPager.offscreenPageLimit = 1
        // pages() builds new fragments on each call, so it runs only here.
        binding.viewPager.adapter = GenericFragmentStateAdapter(this, pages())
        MainTaskRunnable(this, MainTaskRunnable.TYPE_CHECK_ADS).run()
        // A scan still pending when Main starts is shown over the pages, in the result overlay.
        if (GlobalContext.get().get<AppRepository>().pendingResult != null) MainActivityActions(this, 0)()
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.main_premium, menu)
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId != R.id.action_premium) return false
                startActivity(Intent(this@MainActivity, PremiumActivity::class.java))
                return true
            }
        })
        addMenuProvider(app.favourite.FavouritesMenuProvider(this))
    }

    /** Scan, create, history and settings; a page whose screen is not built yet stays blank. */
    private fun pages(): List<Fragment> = listOf(ScanFragment(), CreatePageFragment(), arr.scanner.qrcodereader.ui.history.HistoryFragment(), SettingsFragment())

    override fun setupListeners() {
        binding.bottomNavigation.setOnItemSelectedListener(MainNavigationListener(this))
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes an open overlay first; the exit sheet appears only when no overlay
                // is shown.
                if (binding.fgContainerView.visibility == View.VISIBLE) {
                    clearFragments()
                    ViewUtils.hide(binding.fgContainerView)
                } else {
                    showExitSheet()
                }
            }
        })
    }

    fun showExitSheet(): BottomSheetDialog {
        val dialog = BottomSheetDialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.exit_sheet, null, false)
        // A sheet layout without btnYes or btnNo fails here rather than showing dead buttons.
        view.findViewById<View>(R.id.btnYes)!!.setOnClickListener(ClickHandler(ClickHandler.TYPE_SHEET_YES, dialog, this))
        view.findViewById<View>(R.id.btnNo)!!.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.setOnDismissListener(MainDismissListener())
        dialog.show()
        return dialog
    }

    /** Removes the overlay fragments shown above the pages. */
    fun clearFragments() {
        // Only fragments in the overlay container are removed; the pager's page fragments are left
        // alone.
        val overlays = supportFragmentManager.fragments.filter { it.id == binding.fgContainerView.id }
        if (overlays.isNotEmpty()) {
            // commitNow, so the fragments are gone before Back hides the container.
            supportFragmentManager.beginTransaction().apply { overlays.forEach { remove(it) } }.commitNow()
        }
    }

    fun setupNavigation() {
        navReady = true
    }

    fun log(message: String) {
        Log.d("MainActivity", message)
    }

    /** The Rate row: the store page of this app, where the user can rate it. */
    fun checkInApp() {
        ViewUtils.openUrl(this, "market://details?id=$packageName")
    }

    /** The ads are started and their remote config is in: the main screen's interstitials load. */
    fun onFirebaseInitialized() {
        log("remote config ready")
        // The same ad load that a reload request triggers.
        MainTaskRunnable(this, MainTaskRunnable.TYPE_AD_LOAD).run()
    }
}
