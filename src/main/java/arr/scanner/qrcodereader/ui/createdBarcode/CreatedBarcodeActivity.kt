/*
 * Shows one created barcode and the ads around it. If it was opened by an ACTION_SEND share with
 * non-empty text, it builds a text QR record from that text and saves it through the view model.
 * setupViews shows a collapsible AdMob banner when the remote flag is on and the user is not
 * premium, and a native or banner ad in the same container otherwise. It then watches the
 * repository's latest created record, keeps it in qrModel and posts BarcodeScreenRunnable on the
 * content view each time one arrives. Six buttons get ButtonClickListener with indices 0 to 5, and
 * back presses go to backPressedCallback.
 */
package arr.scanner.qrcodereader.ui.createdBarcode

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Q_2
import androidx.lifecycle.lifecycleScope
import app.ads.AdHelper
import app.ads.AdManager
import app.ads.AdConfigManager
import app.ads2.AdEventListener
import app.ads2.AdViewModel
import app.ads2.BarcodeScreenRunnable
import app.ads2.ButtonClickListener
import app.consent.DateFormatUtils
import app.intent.IntentHelper
import app.main.ViewModelLambda
import app.ui.BaseBindingActivity
import app.ui.binding.ActivityAdBinding
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class CreatedBarcodeActivity : BaseBindingActivity<ActivityAdBinding>() {

    /* ================= Models ================= */
    var qrModel: MyQrModel? = null
    var qrBitmap: Bitmap? = null

    // Each listener picks its action by index
    override fun setupListeners() {
        binding.ivHome.setOnClickListener(
            ButtonClickListener(
                this,
                0
            )
        )
        binding.ivFavorite.setOnClickListener(
            ButtonClickListener(
                this,
                1
            )
        )
        binding.buttonInc.copyButton.setOnClickListener(
            ButtonClickListener(
                this,
                2
            )
        )
        binding.buttonInc.shareButton.setOnClickListener(
            ButtonClickListener(
                this,
                3
            )
        )
        binding.buttonInc.reScanButton.setOnClickListener(
            ButtonClickListener(
                this,
                4
            )
        )
        binding.buttonInc.idUrlSrch.setOnClickListener(
            ButtonClickListener(
                this,
                5
            )
        )
    }
    // ===================== ViewModel =====================
    val viewModelLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ViewModelLambda(6, this, null, null, null))
    /**
     * Each read casts the lazy value. The first read builds it through ViewModelLambda with index
     * 6. LazyThreadSafetyMode.NONE means it must only be touched from one thread, here the main
     * thread.
     */
    val viewModel: AdViewModel
        get() = viewModelLazy.value as AdViewModel
    // ===================== Variables =====================
    var receivedData: String = ""

    // ===================== BaseBindingActivity Overrides =====================
    override fun inflateBinding(): ActivityAdBinding = ActivityAdBinding.inflate(layoutInflater)

    override fun setupData() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.created_barcode)
        }

        // Posting queues the runnable until tvContent's message loop runs it. At that point
        // qrModel can still be null, because the repository observer set up in setupViews fills it
        // later.
        binding.buttonInc.tvContent.post(
            BarcodeScreenRunnable(
                this,
                1
            )
        )

        // Property initializers run at construction, so backPressedCallback already exists here
        // even though it is declared lower in the class. Passing this ties the callback to the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun setupViews() {
        // FirebaseRemoteConfig.getBoolean returns false when the key has no value, so an unset
        // flag takes the native-ad branch.
        val isShow = FirebaseRemoteConfig.getInstance()
            .getBoolean("IS_SHOW_COLLAPSIBLE_BANNER_ON_CREATED_BARCODE_FROM_DIALOG")

        // The else branch covers both a false flag and a premium user, so premium users still
        // reach AdManager.loadNativeOrBannerAd.
        if (isShow && !AdHelper.isPremium(this)) {
            val adView = AdView(this).apply {
                setAdSize(AdHelper.getAdSize(binding.flAd))
                adUnitId = this@CreatedBarcodeActivity.resources.getString(
                    R.string.banner_ad_unit_id_collapsible
                )
            }

            // The "collapsible" = "bottom" extra asks the AdMob adapter for a collapsible banner
            // anchored at the bottom. AppLovin gets its own extras with audio muted.
            val extras = Bundle().apply { putString("collapsible", "bottom") }
            val applovinExtras = AppLovinExtras.Builder().setMuteAudio(true).build()

            val adRequest = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .addNetworkExtrasBundle(ApplovinAdapter::class.java, applovinExtras)
                .build()

            adView.loadAd(adRequest)
            adView.adListener = AdEventListener(0, this, adView)
        } else {
            val adConfig = AdConfigManager.NATIVE_AD_CREATED_BARCODE_SCAN

            // The small native layout is set on the config's builder before the load call that
            // reads it.
            adConfig.builderData.setNativeAdLayout(R.layout.layout_native_ad_small)
            AdManager.loadNativeOrBannerAd(
                lifecycleOwner = this,
                adConfigManager = adConfig,
                container = binding.flAd
            )
        }

        var sharedText: String? = null

        val incomingIntent = intent
        // Only a share intent is read. Every other launch leaves sharedText null and skips the
        // save.
        if (Intent.ACTION_SEND == incomingIntent.action) {
            val shareIntent = incomingIntent.extras
            if (shareIntent != null) {
                sharedText = shareIntent.getString(Intent.EXTRA_TEXT)
                // An empty EXTRA_TEXT becomes null, so a blank share is treated like no share.
                if (sharedText.isNullOrEmpty()) sharedText = null
            }
        }

        if (!sharedText.isNullOrEmpty()) {
            val currentTime = System.currentTimeMillis()
            // The shared text fills both text fields. The same millis value is stored raw and also
            // passed as a string to build the date and date-time labels. The type fields are fixed
            // as "QR_CODE" and "Text".
            val barcode = MyQrModel(
                0,
                sharedText,
                sharedText,
                currentTime,
                DateFormatUtils.formatMillisAsDate(this, currentTime.toString()),
                DateFormatUtils.formatMillisAsDateTime(this, currentTime.toString()),
                "QR_CODE",
                "Text",
                "Text",
                null,
                0,
                0L,
                1
            )

            IntentHelper.configureSystemBars(this)
            // The saved record is not handed to the UI here. It reaches qrModel only if
            // observeLatestCreated emits it.
            viewModel.saveQr(barcode)
        }

        // Null emissions are skipped, so qrModel keeps the last record. catch swallows any flow
        // error, which ends observation without a message. lifecycleScope cancels collection when
        // the activity is destroyed.
        viewModel.repo.observeLatestCreated().onEach { model ->
            if (model != null) {
                qrModel = model
                binding.buttonInc.tvContent.post(BarcodeScreenRunnable(this, 1))
            }
        }
            .onCompletion { }.catch { }
            .launchIn(lifecycleScope)
    }

    // ===================== Menu & Back Handling =====================
    private val backPressedCallback = Q_2(this, 5)

    /**
     * The up arrow is routed through the back dispatcher so backPressedCallback handles it, and
     * the result of super is still returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
