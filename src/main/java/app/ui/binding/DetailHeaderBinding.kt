/*
 * Builds the binding for the scan result screen. The constructor finds each view by id and passes
 * them to DetailHeaderBindingBase; companion helpers first wrap the product card and the shimmer
 * placeholder in their own bindings. setViewModel stores the view model, hands it to the click
 * listener on coverImage, and feeds the items LiveData into the list through ListBindingAdapter.
 * Whether that observation follows a lifecycle depends on whether a lifecycle owner was set before
 * setViewModel.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import adapters.ListBindingAdapter
import app.scanresult.ScanResultViewModel
import arr.scanner.qrcodereader.R
import com.facebook.shimmer.ShimmerFrameLayout
import ui.TitleItem

/**
 * The result screen's layout (R.layout.activity_scan_result) bound to [DetailHeaderBindingBase]:
 * the view model's action rows fill the list and the favourite icon reports its clicks.
 */
class DetailHeaderBinding private constructor(root: View) : DetailHeaderBindingBase(
    root,
    root.findViewById(R.id.result_native_ad),
    root.findViewById(R.id.result_banner_ad),
    root.findViewById(R.id.result_footer),
    productCard(root.findViewById<ConstraintLayout>(R.id.result_product)!!),
    shimmer(root.findViewById<ShimmerFrameLayout>(R.id.result_shimmer)!!),
    root.findViewById(R.id.result_fav),
    root.findViewById(R.id.result_type_icon),
    root.findViewById(R.id.result_code_image),
    root.findViewById(R.id.result_back),
    root.findViewById(R.id.result_actions),
    root.findViewById(R.id.result_date),
    root.findViewById(R.id.result_text),
    root.findViewById(R.id.result_sub_text),
    root.findViewById(R.id.result_caption),
    root.findViewById(R.id.result_divider_top),
    root.findViewById(R.id.result_divider_middle),
    root.findViewById(R.id.result_divider_bottom)
) {
    /**
     * Built once; setViewModel only updates its viewModel, so repeated calls keep a single
     * listener.
     */
    private val favClick = ViewClickListener(0)
    /**
     * Kept in a field so that every registration uses the same observer instance. LiveData ignores
     * a repeat observe call with the same owner and observer.
     */
    private val itemsObserver = Observer<List<TitleItem>> { ListBindingAdapter.setItems(list, it) }

    override fun setViewModel(scanResultViewModel: ScanResultViewModel) {
        viewModel = scanResultViewModel
        favClick.viewModel = scanResultViewModel
        coverImage.setOnClickListener(favClick)
        val owner = lifecycleOwner
        // With no owner yet, observeForever keeps the observer active regardless of any lifecycle,
        // so items keep reaching the list with no lifecycle to stop them.
        if (owner != null) scanResultViewModel.items.observe(owner, itemsObserver)
        else scanResultViewModel.items.observeForever(itemsObserver)
    }

    companion object {
        /**
         * Inflates with no parent, so the XML layout_ attributes of the root are not applied at
         * this point.
         */
        @JvmStatic
        fun create(inflater: LayoutInflater): DetailHeaderBindingBase =
            DetailHeaderBinding(inflater.inflate(R.layout.activity_scan_result, null, false))

        /**
         * These helpers are companion functions, not members, because they run inside the
         * superclass constructor call, before this instance exists. The card root fills both of
         * SummaryBinding's first two slots.
         */
        private fun productCard(card: ConstraintLayout) = SummaryBinding(
            card, card, card.findViewById<FrameLayout>(R.id.result_product_frame),
            card.findViewById(R.id.result_product_image), card.findViewById(R.id.result_product_code),
            card.findViewById(R.id.result_product_name), card.findViewById(R.id.result_product_value)
        )

        /**
         * Like productCard, but with the ShimmerFrameLayout passed as both of the first two
         * arguments.
         */
        private fun shimmer(layout: ShimmerFrameLayout) = ShimmerPlaceholderBinding(
            layout, layout, layout.findViewById(R.id.result_shimmer_top), layout.findViewById(R.id.result_shimmer_middle),
            layout.findViewById(R.id.result_shimmer_lower), layout.findViewById(R.id.result_shimmer_bottom)
        )
    }
}
