/*
 * Switches the scan result fragment between its content and a shimmer placeholder. Kind 0 shows
 * both texts and hides and stops the shimmer. Any other kind starts and shows the shimmer, hides
 * the texts and shows the summary card's top group.
 */
package app.scanresult

import app.intent.ViewUtils
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment

class ViewPostAction(
    private val fragment: ScanResultFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            KIND_POST_CONTENT -> {
                // Every view is reached through a nullable binding, so running after the
                // fragment's binding is gone changes nothing.
                val binding = fragment.binding
                binding?.primaryText?.let { ViewUtils.show(it) }
                binding?.secondaryText?.let { ViewUtils.show(it) }
                val placeholder = binding?.contentContainer?.shimmerAlt
                placeholder?.let { ViewUtils.hide(it) }
                placeholder?.stopShimmer()
            }
            else -> {
                val placeholder = fragment.binding?.contentContainer?.shimmerAlt
                placeholder?.let { it.startShimmer() }
                placeholder?.let { ViewUtils.show(it) }
                val binding = fragment.binding
                binding?.primaryText?.let { ViewUtils.hide(it) }
                binding?.secondaryText?.let { ViewUtils.hide(it) }
                binding?.summaryCard?.topGroup?.let { ViewUtils.show(it) }
            }
        }
    }

    private companion object {
        const val KIND_POST_CONTENT = 0
    }
}
