/*
 * Hosts the QR-creation screen: a toolbar, a ten-tab pager with one creation form per QR type, an
 * interstitial ad load, a native-or-banner ad, and back-press handling. setupData must run before
 * setupViews, because setupViews reads initialContent to choose the opening tab. Forms such as
 * EmailCreateFragment post the finished MyQrModel to viewModel.belleTia, which this activity
 * observes. titlesCreateQR and the fragment list are parallel arrays, so each index pairs a title
 * with its form.
 */
package arr.scanner.qrcodereader.ui.create.qr

import app.ads.AdConfigManager
import app.ads.AdManager
import app.binding.CreateQrTabListener
import app.binding.TabTitleConfigurator
import app.binding.UnitAction
import app.binding.WifiSecurityItemsFunction
import app.callbacks.DispatchLambda
import app.main.LiveDataObserverAdapter
import app.main.ViewModelLambda
import app.ui.BaseBindingActivity
import app.ui.binding.TabPagerAltBinding
import app.ui2.FragmentPageAdapter
import viewmodel.DataStoreEvent
import arr.scanner.qrcodereader.R
import androidx.fragment.app.Q_2
import android.view.MenuItem
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CreateQrActivity : BaseBindingActivity<TabPagerAltBinding>() {

    /**
     * Lazy without synchronization, so it must only be touched from the main thread.
     */
    val viewModel: DataStoreEvent by lazy(LazyThreadSafetyMode.NONE) { ViewModelLambda(5, this, null, null, null)() as DataStoreEvent }
    lateinit var titlesCreateQR: Array<String>
    /**
     * Stays empty until setupData reads the intent, so setupViews sees the real value only if it
     * runs afterwards.
     */
    private var initialContent: String = ""

    private val backPressedCallback = Q_2(this, 4)

    override fun inflateBinding(): TabPagerAltBinding =
        TabPagerAltBinding.inflate(layoutInflater)

    override fun setupData() {
        setSupportActionBar(binding.toolbar)

        // Đọc cấu hình số lần quảng cáo (giá trị không được dùng)
        FirebaseRemoteConfig.getInstance().getLong("create_qr_inter_count")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Lấy nội dung gốc
        initialContent = intent.extras?.getString(
            "key_qr_content",
            getString(R.string.text)
        ) ?: getString(R.string.text)

        AdManager.loadInterstitialAd(this, AdConfigManager.INTER_AD_CREATE_QR)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun setupViews() {
        supportActionBar?.setTitle(getString(R.string.create_qr_code))

        // The order must match fragmentClasses entry for entry. Tab selection looks up indexes
        // here, and a mismatch would open the wrong form.
        titlesCreateQR = arrayOf(
            getString(R.string.clipboard),
            getString(R.string.website),
            getString(R.string.text),
            getString(R.string.contact),
            getString(R.string.email),
            getString(R.string.sms),
            getString(R.string.geo),
            getString(R.string.phone),
            getString(R.string.calendar),
            "Wifi"
        )

        binding.pager.adapter = FragmentPageAdapter(
            fragmentManager = supportFragmentManager,
            lifecycle = lifecycle,
            fragmentClasses = listOf(
                ContentClipboardCreateFragment::class.java,
                UrlCreateFragment::class.java,
                ContentCreateFragment::class.java,
                ContactCreateFragment::class.java,
                EmailCreateFragment::class.java,
                SmsCreateFragment::class.java,
                GeoCreateFragment::class.java,
                PhoneCreateFragment::class.java,
                EventCreateFragment::class.java,
                WifiCreateFragment::class.java
            )
        )

        TabLayoutMediator(
            binding.tabs,
            binding.pager,
            true,
            true,
            TabTitleConfigurator(this)
        ).attach()

        // Chọn tab có tiêu đề trùng với nội dung được truyền vào
        binding.pager.setCurrentItem(
            titlesCreateQR.indexOf(initialContent),
            false
        )

        val nativeConfig = AdConfigManager.NATIVE_AD_CREATE_QR
        // The layout is set on the shared config object before the load call below receives it.
        nativeConfig.config.setNativeAdLayout(R.layout.native_ad_custom_1)

        AdManager.loadNativeOrBannerAd(
            lifecycleOwner = this,
            adConfigManager = nativeConfig,
            container = binding.content,
            onShown = UnitAction.firstInstance,
            onImpression = { WifiSecurityItemsFunction.firstInstance(it.toString()) },
            onClick = null,
            onFailed = UnitAction.secondInstance
        )

        // Receives the MyQrModel that a form posts from saveQr, with delivery tied to this
        // activity's lifecycle.
        viewModel.belleTia.observe(
            this,
            LiveDataObserverAdapter(3, DispatchLambda(this, 6))
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow is sent through the dispatcher, so backPressedCallback handles it
        // the same way as the system back. Rapid repeats are ignored.
        if (!isRapidClick() && item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupListeners() {
        binding.tabs.addOnTabSelectedListener(
            CreateQrTabListener(this)
        )
    }
}
