/*
 * Watches the stored list of created codes and shows its first entry: each accepted item becomes
 * qrModel, is handed with this fragment to BelleTiaUpdateCoroutine, and its time is written to
 * tvTime. Share, copy and the permission result all read qrModel and qrBitmap, so they act on the
 * item last accepted; the public model and bitmap properties expose the same two fields. An ad is
 * loaded into frBannerAd, and a granted write permission saves qrBitmap as an image.
 */
package arr.scanner.qrcodereader.ui.create

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ads.AdConfigManager
import app.ads.AdManager
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import com.bumptech.glide.Glide
import belletia.ScanViewModel
import belletia.BelleTiaUpdateCoroutine
import app.ui.binding.BelleTiaBinding
import hz.scanner.two.basemodule.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import scopes.ActivityScopes
import app.consent.DateFormatUtils
import app.consent.ImageSaver

/**
 * Request code checked in onRequestPermissionsResult; results for any other code are ignored.
 */
private const val REQUEST_WRITE_PERMISSION_FILE = 132

/**
 * Shows the first item of the created-code list with its preview. From here the user can
 * share or copy the code's text.
 */
class BelleTiaFragment : BaseFragment<BelleTiaBinding>(BelleTiaBinding::inflate) {
    private val vm by viewModel<ScanViewModel>()
    /**
     * Null until the first non-empty list arrives; sharing then sends a null extra and copying
     * puts an empty string on the clipboard.
     */
    private var qrModel: MyQrModel? = null
    private var qrBitmap: Bitmap? = null
    private var lastName: String = ""
    /** The shown code, the image drawn from it and the data it was drawn from (BelleTiaUpdateCoroutine). */
    var model: MyQrModel? get() = qrModel; set(value) { qrModel = value }
    var bitmap: Bitmap? get() = qrBitmap; set(value) { qrBitmap = value }
    var lastScannedData: String? = null
    /**
     * Calls requireContext on each read, so it throws IllegalStateException if used while the
     * fragment is detached.
     */
    private val contextSafe: Context get() = requireContext()

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty listener still makes the ad container clickable, so taps on it are consumed
        // instead of reaching views below.
        binding?.frBannerAd?.setOnClickListener { }

        binding?.llShare?.setOnClickListener {
            try {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                share.putExtra(Intent.EXTRA_TEXT, qrModel?.scannedData)
                startActivity(
                    Intent.createChooser(
                        share,
                        resources.getString(R.string.t_share_via)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /*btnCopy*/
        binding?.llCopy?.setOnClickListener {
            val myClipboard: ClipboardManager? =
                contextSafe.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val myClip: ClipData =
                ClipData.newPlainText("", qrModel?.scannedData ?: "")
            myClipboard?.setPrimaryClip(myClip)
            Toast.makeText(contextSafe, R.string.t_copied_to_clipboard, Toast.LENGTH_SHORT)
                .show()
        }

        // Collects the repository flow in the scope from ActivityScopes.lifecycleScopeOf; empty
        // lists are ignored, and the empty catch ends collection on an upstream error without any
        // message.
        vm.scanHistoryRepository.getListMyBarcode()
            .onEach { list ->
                if (list.isEmpty()) return@onEach
                var lastCreated = list.first()
                // Skip a code that is already shown
                if (lastCreated.id == qrModel?.id) {
                    return@onEach
                }
                // Stored before BelleTiaUpdateCoroutine runs so the next emission's id check
                // compares against it; matching by id alone means a changed row with the same id,
                // say 7, is not shown again.
                qrModel = lastCreated
                BelleTiaUpdateCoroutine(lastCreated, this@BelleTiaFragment)
                binding?.tvTime?.text = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    lastCreated.timeInMillis.toString()
                )
            }
            .onCompletion { }
            .catch { }
            .launchIn(ActivityScopes.lifecycleScopeOf(this))

        // apply sets the layout on the NATIVE_AD_CREATE_QR config object itself before passing it
        // on, and binding!! throws if the binding is null here.
        AdManager.loadNativeOrBannerAd(
            lifecycleOwner = this,
            // Native ad layout used on this screen
            adConfigManager = AdConfigManager.NATIVE_AD_CREATE_QR.apply {
                config.setNativeAdLayout(R.layout.native_ad_created_card)
            },
            container = binding!!.frBannerAd,
            onShown = { },
            onFailed = { },
            onAdLoading = {
                lifecycleScope.launch {
                    // While an ad loads the container is hidden for one second; INVISIBLE keeps
                    // its space, so the layout does not shift.
                    binding?.frBannerAd?.visibility = View.INVISIBLE
                    delay(1000)
                    binding?.frBannerAd?.visibility = View.VISIBLE
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        lastName = ""
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_WRITE_PERMISSION_FILE -> {
                // An empty result array, as from a cancelled request, goes to the denied branch.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    qrBitmap?.let {
                        val currentTime = System.currentTimeMillis()
                        // Caption is the current millis joined to the model's editableType, e.g.
                        // 12345 and Text give 12345_Text; with no model it ends in _null.
                        val name = "${currentTime}_${qrModel?.editableType}"
                        ImageSaver.saveBitmap(
                            bitmap = it,
                            caption = name,
                            context = binding?.root?.context,
                        ) { path ->
                        }
                    }
                } else {
                    activity?.let {
                        Toast.makeText(it, R.string.t_permission_denied, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
