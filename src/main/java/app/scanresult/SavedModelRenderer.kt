/*
 * Fills the scan result sheet from a chosen model by recording it on the activity, starting the
 * product lookup and setting the caption, title, favourite icon, result text, type icon and action
 * rows, with URL models also getting a page title fetch on the IO dispatcher. The barcode image is
 * rebuilt only when the model's scanned data differs from the activity's pendingQuery, which is
 * then set to that data, so rendering the same data again skips it.
 */
package app.scanresult

import app.barcode.getIconResIdForType
import app.barcode.isUnsupportedFormat
import app.consent.QrCodeUtils
import app.di.scopeFor
import app.ext.dpToPx
import app.ext.getTitlesForType
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Configures the result sheet for a newly selected model and delegates image loading and metadata
 * gathering to the appropriate helpers.
 */
internal class SavedModelRenderer(
    private val activity: ScanResultActivity,
) {

    fun run(model: MyQrModel) {
        // Stored first because the image steps below read savedQrModel back with !!.
        activity.savedQrModel = model
        activity.fetchProductDetails(model)
        val binding = activity.binding
        binding.captionText.text = model.editableType
        binding.titleText.text = "${model.dateTime}, ${model.format}"
        // drawable resource ids for the favourite and non-favourite icons
        binding.coverImage.setImageResource(
            if (model.isFav == 1) R.drawable.result_fav_on else R.drawable.result_fav_off
        )
        binding.tvResult.text = activity.formatResultText(model)
        binding.backImage.setImageResource(getIconResIdForType(model.type))
        activity.viewModel.setItems(getTitlesForType(activity, model.type))
        if (model.type == "URL") {
            val url = binding.tvResult.text.toString()
            scopeFor(activity).launch(Dispatchers.IO) { PageTitleFetcher(activity, url).fetch() }
        }
        if (activity.pendingQuery != activity.savedQrModel!!.scannedData) {
            val base = 180.dpToPx()
            // Starts at 180dp and is divided by 1.5 unless isUnsupportedFormat returns true, so
            // 180 becomes 120; a null format also takes the division.
            var height = 180.dpToPx().toFloat()
            if (activity.savedQrModel?.format?.let { isUnsupportedFormat(it) } != true) {
                height /= 1.5f
            }
            val imageView = binding.ivQr
            val params = imageView.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            params.width = base
            params.height = height.toInt()
            val finalHeight = params.height
            imageView.layoutParams = params
            // Encoded at the same width and height just set on the view's layout params.
            val bitmap = QrCodeUtils.encodeBarcodeBitmap(
                activity, activity.savedQrModel!!.scannedData, base, finalHeight, activity.savedQrModel!!.format
            )
            Glide.with(activity).load(bitmap).into(imageView)
            activity.pendingQuery = activity.savedQrModel!!.scannedData
        }
    }
}
