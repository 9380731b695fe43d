package app.scanresult

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.DetailHeaderBindingBase
import app.ui.binding.ShimmerPlaceholderBinding
import app.ui.binding.SummaryBinding
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView

// The result screen's helpers read the header binding's views under their layout names.
val DetailHeaderBindingBase.tvResult: TextView get() = subtitleText
/**
 * These getters return the binding's existing views each time, so nothing is created or cached.
 */
val DetailHeaderBindingBase.tvSubResult: TextView get() = bodyText
val DetailHeaderBindingBase.ivQr: ShapeableImageView get() = portrait
val DetailHeaderBindingBase.ilProduct: SummaryBinding get() = summaryBinding
val DetailHeaderBindingBase.ilShimmer: ShimmerPlaceholderBinding get() = placeholderBinding

// The product card (SummaryBinding bound to a card).
val SummaryBinding.clProduct: View get() = topGroup
val SummaryBinding.flObject: View get() = bottomGroup
/**
 * footerView must be an ImageView, or this getter throws ClassCastException.
 */
val SummaryBinding.ivProduct: ImageView get() = footerView as ImageView
val SummaryBinding.tvCode: TextView get() = titleText
val SummaryBinding.tvName: TextView get() = subtitleText
val SummaryBinding.tvNutri: TextView get() = valueText

// The shimmer placeholder.
val ShimmerPlaceholderBinding.shimmer: ShimmerFrameLayout get() = shimmerView
/**
 * shimmer and shimmerLayout return the same view, so stopping one stops both.
 */
val ShimmerPlaceholderBinding.shimmerLayout: ShimmerFrameLayout get() = shimmerView

/**
 * The fresh scan's row as stored (with its id) is rendered like a row opened from history: caption,
 * "date, format" line, favourite state, text, icon, actions and image; favourite acts on it.
 */
fun ScanResultActivity.showSavedModel(model: MyQrModel?) {
    // A null model renders nothing and leaves savedQrModel, the views and the last encoded data
    // unchanged.
    if (model != null) SavedModelRenderer(this).run(model)
}
