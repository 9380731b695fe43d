package arr.scanner.qrcodereader.ui.create.barcode

import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.ads.AdConfigManager
import app.ads.AdManager
import app.barcode.AdVisibilityAction
import app.barcode.BarcodeCreateCallback
import app.barcode.BarcodeTabConfigurator
import app.main.LiveDataObserverAdapter
import app.ui.BaseBindingActivity
import app.ui.binding.TabPagerBinding
import app.ui2.FragmentPageAdapter
import arr.scanner.qrcodereader.R
import com.google.android.material.tabs.TabLayoutMediator
import viewmodel.DataStoreEvent

/**
 * Creates barcodes: one tab per format. A tab posts the code it built to the shared view model;
 * the create interstitial shows, then the code is saved and the screen closes.
 */
class CreateBarcodeActivity : BaseBindingActivity<TabPagerBinding>() {

    /** Shared with the tabs, which reach it through activityViewModels. */
    val viewModel: DataStoreEvent by viewModels()

    private lateinit var titles: Array<String>

    /** Back presses, the toolbar's up button among them, show the interstitial, then close. */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AdManager.showAd(
                this@CreateBarcodeActivity,
                AdConfigManager.INTER_AD_CREATE_QR,
                onFailed = AdVisibilityAction(this@CreateBarcodeActivity, 2),
                onDismissed = AdVisibilityAction(this@CreateBarcodeActivity, 2)
            )
        }
    }

    override fun inflateBinding(): TabPagerBinding = TabPagerBinding.inflate(layoutInflater)

    override fun setupData() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AdManager.loadInterstitialAd(this, AdConfigManager.INTER_AD_CREATE_QR)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun setupViews() {
        supportActionBar?.title = getString(R.string.create_barcode)

        // Titles and pages share their index.
        titles = arrayOf(
            getString(R.string.barcode_aztec),
            getString(R.string.barcode_codabar),
            getString(R.string.barcode_code_128),
            getString(R.string.barcode_code_39),
            getString(R.string.barcode_code_93),
            getString(R.string.barcode_data_matrix),
            getString(R.string.barcode_ean_13),
            getString(R.string.barcode_ean_8),
            getString(R.string.barcode_itf),
            getString(R.string.barcode_pdf417),
            getString(R.string.barcode_upc_a),
            getString(R.string.barcode_upc_e)
        )
        binding.pager.adapter = FragmentPageAdapter(
            supportFragmentManager,
            lifecycle,
            listOf(
                AztecBarcodeCreateFragment::class.java,
                CodabarBarcodeCreateFragment::class.java,
                Code128BarcodeCreateFragment::class.java,
                Code39BarcodeCreateFragment::class.java,
                Code93BarcodeCreateFragment::class.java,
                DataMatrixBarcodeCreateFragment::class.java,
                Ean13BarcodeCreateFragment::class.java,
                Ean8BarcodeCreateFragment::class.java,
                ItfBarcodeCreateFragment::class.java,
                Pdf417BarcodeCreateFragment::class.java,
                UpcABarcodeCreateFragment::class.java,
                UpcEBarcodeCreateFragment::class.java
            )
        )
        TabLayoutMediator(binding.tabs, binding.pager, BarcodeTabConfigurator(this, titles)).attach()

        AdManager.loadNativeOrBannerAd(
            this,
            AdConfigManager.NATIVE_AD_CREATE_QR,
            binding.content,
            onShown = AdVisibilityAction(this, 0),
            onFailed = AdVisibilityAction(this, 1)
        )

        viewModel.belleTia.observe(this, LiveDataObserverAdapter(3, BarcodeCreateCallback(this, 0)))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!isRapidClick() && item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupListeners() {
    }
}
