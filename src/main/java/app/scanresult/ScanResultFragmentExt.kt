package app.scanresult

import android.app.Activity
import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.barcode.getIconResIdForType
import app.barcode.isUnsupportedFormat
import app.billing.BillingLogger
import app.consent.QrCodeUtils
import app.ext.dpToPx
import app.intent.ViewUtils
import app.ui.binding.ViewClickListener
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.api.fetchResponseFromApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import preferences.AppPrefs

// Helpers the result overlay (ScanResultFragment) calls under these names.

fun Context.logScreenView(name: String) = BillingLogger.logScreen(this, name)

/** Records in the default prefs that a scan result has been shown. */
fun Context.setResultScreenShown(shown: Boolean) =
    AppPrefs.get(this).prefs.edit().putBoolean(KEY_RESULT_SCREEN_SHOWN, shown).apply()

const val KEY_RESULT_SCREEN_SHOWN = "result_screen_shown"

/**
 * The overlay's action labels for a content type: the labels ScanResultFragmentActions matches (the
 * overlay's own string names), in the order the result screen lists its rows for that type.
 */
fun Activity.resultActions(type: String?): List<String> {
    // Types match exactly and case-sensitively, so "url" or a null type falls to the generic else
    // list.
    val ids = when (type) {
        "Wifi" -> listOf(R.string.wifi_settings, R.string.wifi_password, R.string.copyText, R.string.saveAsPhotos)
        "Contact" -> listOf(R.string.addToContacts, R.string.makeCall, R.string.saveToContacts, R.string.viewOnMap, R.string.copyText)
        "Phone" -> listOf(R.string.makeCall, R.string.addToContacts, R.string.copyText)
        "Email" -> listOf(R.string.saveToContacts, R.string.addToContacts, R.string.copyText)
        "SMS" -> listOf(R.string.sendSMS, R.string.copyText)
        "Geo" -> listOf(R.string.viewOnMap, R.string.navigateTo, R.string.copyText)
        "Calendar" -> listOf(R.string.addToCalendar, R.string.copyText)
        "ISBN" -> listOf(R.string.searchOnline, R.string.viewProduct, R.string.searchWeb, R.string.copyText)
        "Product", "Barcode" -> listOf(R.string.viewProduct, R.string.searchWeb, R.string.copyText)
        "URL" -> listOf(R.string.saveAsPDF, R.string.saveAsPhotos, R.string.copyText, R.string.searchWeb)
        else -> listOf(R.string.copyText, R.string.saveAsPhotos, R.string.searchWeb)
    }
    // Labels are resolved in the activity's current locale, and the handler compares against these
    // strings, so both sides must use the same resources.
    return ids.map { getString(it) }
}

/** A tap counts once per second (BaseFragment's rapid-click window); ScanResultFragmentActions reads it so. */
val ScanResultFragment.isRapidClick: Boolean get() = isRapidClick()

/**
 * Joins the overlay's taps to their handler: the action rows' and the favourite icon's click
 * events go to ScanResultFragmentActions kind 0, as the result screen sends its own to ScanResultActions.
 */
fun ScanResultFragment.observeResultActions() {
    // Without a view, nothing is wired: neither the favourite click nor the observers.
    val binding = binding ?: return
    val favouriteClick = ViewClickListener(0)
    favouriteClick.viewModel = viewModel
    binding.favorite.setOnClickListener(favouriteClick)
    // Each emitted action gets a new kind-0 handler; no handler state carries over between taps.
    viewModel.actions.observe(viewLifecycleOwner) { ScanResultFragmentActions(this, 0).invoke(it) }
    // Only 1 shows the filled icon; 0, null or any other value shows the empty one.
    viewModel.favourite.observe(viewLifecycleOwner) { isFav ->
        binding.favorite.setImageResource(if (isFav == 1) R.drawable.result_fav_on else R.drawable.result_fav_off)
    }
}

/** The code type the product APIs are asked with, or null when the row is no product code. */
fun productCodeType(model: MyQrModel): String? {
    val formats = listOf("UPC_A", "UPC_E", "ITF", "EAN_8", "EAN_13", "CODE_128", "CODABAR")
    // A row counts as a product code by its type alone or by its format alone, e.g. type "Text"
    // with format EAN_8 qualifies.
    if (model.type != "ISBN" && model.type != "Product" && model.type != "Barcode" && model.format !in formats) return null
    if (model.type == "ISBN") return "ISBN"
    // Example: EAN_13 or CODE_128 gives "EAN", UPC_E gives "UPC"; a "Product" row whose format is
    // outside the list also gives "EAN".
    return if (model.format == "UPC_A" || model.format == "UPC_E") "UPC" else "EAN"
}

/**
 * Shows [model] in the overlay as the result screen shows it: the action rows for its type (the
 * untyped branches of formatScanResult replace them), the formatted text, the caption, the
 * "date, format" line, the type icon, the code's image and the favourite icon; a link gets its page
 * title, a product code its product card.
 */
fun ScanResultFragment.showResult(model: MyQrModel?) {
    val binding = binding ?: return
    // A null model leaves whatever the overlay showed before.
    if (model == null) return
    binding.viewModel?.setItems(requireActivity().resultActions(model.type))
    // When formatScanResult returns null, the raw scanned text is shown.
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
    qrModel = model
    // The favourite observer reads this value to draw the icon.
    viewModel.favourite.value = model.isFav
    if (model.type == "URL") {
        // The title lookup uses the formatted text, not scannedData.
        val url = binding.primaryText.text.toString()
        // The page title is fetched off the main thread; OverlayPageTitleUpdate shows it under the link.
        lifecycleScope.launch(Dispatchers.IO) { fetchPageTitle(url) }
    }
    // Rows that are not product codes stop here; a link's title lookup is already running.
    val codeType = productCodeType(model) ?: return
    // The shimmer stands in for the text while the product APIs answer; ScanResultFragmentActions kind 2
    // then fills the product card, or brings the text back when nothing is found.
    ViewUtils.hide(binding.primaryText)
    ViewUtils.hide(binding.secondaryText)
    ViewUtils.show(binding.placeholder.shimmerAlt)
    binding.placeholder.shimmerAlt.startShimmer()
    fetchResponseFromApi(
        scope = lifecycleScope,
        productApi = viewModel,
        codeData = model.showData ?: model.scannedData,
        codeType = codeType,
        listener = { details -> ScanResultFragmentActions(this, 2).invoke(details) }
    )
}

/** Shows a fetched page title under the link in the overlay (on the main thread). */
class OverlayPageTitleUpdate(private val fragment: ScanResultFragment, private val title: String?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or blank title leaves the secondary text as it was.
        if (title.isNullOrBlank()) return
        // Once the view is gone, the title is dropped.
        val text = fragment.binding?.secondaryText ?: return
        text.text = title
        ViewUtils.show(text)
    }
}
