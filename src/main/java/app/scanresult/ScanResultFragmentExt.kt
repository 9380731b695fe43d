package app.scanresult

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.barcode.getIconResIdForType
import app.barcode.isUnsupportedFormat
import app.billing.BillingLogger
import app.consent.QrCodeUtils
import app.ext.dpToPx
import app.ext.getTitlesForType
import kotlinx.coroutines.CoroutineScope
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import preferences.AppPrefs

// Helpers the result overlay (ScanResultFragment) calls under these names.

/** The fragment's own coroutine scope, cancelled when it is destroyed. */
fun Fragment.fragmentScope(): CoroutineScope = lifecycleScope

fun Context.logScreenView(name: String) = BillingLogger.logScreen(this, name)

/** Records in the default prefs that a scan result has been shown. */
fun Context.setResultScreenShown(shown: Boolean) =
    AppPrefs.get(this).prefs.edit().putBoolean(KEY_RESULT_SCREEN_SHOWN, shown).apply()

const val KEY_RESULT_SCREEN_SHOWN = "result_screen_shown"

/** The action labels for a content type, as the result screen lists them. */
fun Activity.resultActions(type: String): List<String> = getTitlesForType(this, type)

/**
 * Shows [model] in the overlay as the result screen shows it: the action rows for its type (the
 * untyped branches of formatScanResult replace them), the formatted text, the caption, the
 * "date, format" line, the type icon and the code's image.
 */
fun ScanResultFragment.showResult(model: MyQrModel?) {
    val binding = binding ?: return
    if (model == null) return
    binding.viewModel?.setResultActions(getTitlesForType(requireActivity(), model.type))
    binding.primaryText.text = formatScanResult(model) ?: model.scannedData
    binding.captionText.text = model.editableType
    binding.dateText.text = "${model.dateTime}, ${model.format}"
    binding.typeIcon.setImageResource(getIconResIdForType(model.type))
    val width = 180.dpToPx()
    // Linear formats are drawn 120 dp high, 2-D ones square, as on the result screen.
    val height = if (model.format?.let { isUnsupportedFormat(it) } == true) width else (width / 1.5f).toInt()
    binding.codeImage.layoutParams = binding.codeImage.layoutParams.apply { this.width = width; this.height = height }
    binding.codeImage.setImageBitmap(QrCodeUtils.encodeBarcodeBitmap(requireContext(), model.scannedData, width, height, model.format))
    ViewPostAction(this, 0).run()
}
