package app.scanresult

import app.intent.hide
import app.intent.show
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

/**
 * Handles UI transitions for the result sheet. The [mode] argument determines whether the shimmer
 * placeholders should be shown (`mode = 0`) or hidden in favour of the real content (any other
 * value).
 */
internal class ScanResultPostAction(
    private val activity: ScanResultActivity,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            // Mode 0 hides the result text and shows the animated placeholder in its place.
            0 -> {
                val binding = activity.binding
                binding.tvResult.hide()
                binding.tvSubResult.hide()
                val shimmerRoot = binding.placeholderBinding.shimmer
                shimmerRoot.show()
                shimmerRoot.startShimmer()
            }

            else -> {
                val binding = activity.binding
                val shimmerRoot = binding.placeholderBinding.shimmer
                // Any other mode stops the shimmer before hiding it, reveals the text, and also
                // hides the product card.
                shimmerRoot.stopShimmer()
                shimmerRoot.hide()
                binding.tvResult.show()
                binding.tvSubResult.show()
                binding.ilProduct.clProduct.hide()
            }
        }
    }
}
