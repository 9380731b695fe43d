/*
 * Inflates the created-card layout and wraps its views in a BelleTiaBinding, stopping at the first
 * required child that is missing. The object is itself a three-argument function, so it can be
 * passed anywhere an inflate callback of that shape is expected. Each child is found with
 * ViewBindings.findChildViewById on the new root and cast to its widget type. A missing child
 * becomes a NullPointerException that names the resource ID.
 */
package belletia

import app.ui.binding.BelleTiaBinding
import arr.scanner.qrcodereader.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.ViewBindings

object BelleTiaBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BelleTiaBinding {
    /**
     * If a view is missing, no binding is returned. With attachToParent true, though, the root has
     * already been added to the parent by then.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): BelleTiaBinding {
        // Passing false to inflate returns the layout's own root rather than the parent, and the
        // ConstraintLayout cast below depends on that. Attaching is then done by hand. If
        // attachToParent is true and parent is null, the !! throws.
        return inflater.inflate(R.layout.fragment_created_card, parent, false).let { rootView: View ->
            if (attachToParent) parent!!.addView(rootView)
            // Required but not kept by the binding
            ViewBindings.findChildViewById(R.id.card_layout, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_layout)}")
            // Arguments are positional, so their order must match BelleTiaBinding's parameters.
            // Casting the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout. The card_container result is passed without a cast.
            BelleTiaBinding(
                rootView as ConstraintLayout,
                ViewBindings.findChildViewById(R.id.card_container, rootView)
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_container)}"),
                ViewBindings.findChildViewById(R.id.card_banner_ad, rootView) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_banner_ad)}"),
                ViewBindings.findChildViewById(R.id.card_copy, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_copy)}"),
                ViewBindings.findChildViewById(R.id.sheet_fav, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sheet_fav)}"),
                ViewBindings.findChildViewById(R.id.card_qr_image, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_qr_image)}"),
                ViewBindings.findChildViewById(R.id.card_type_icon, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_type_icon)}"),
                ViewBindings.findChildViewById(R.id.card_title_icon, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_title_icon)}"),
                run {
                    // The scroll view is required but not kept by the binding
                    ViewBindings.findChildViewById(R.id.card_scroll, rootView) as ScrollView?
                        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_scroll)}")
                    // Only this last expression is the run block's value. The binding receives
                    // this text view, and the scroll view lookup above only checks that it exists.
                    ViewBindings.findChildViewById(R.id.card_data_text, rootView) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_data_text)}")
                },
                ViewBindings.findChildViewById(R.id.card_type_text, rootView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_type_text)}"),
                ViewBindings.findChildViewById(R.id.sheet_share, rootView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.sheet_share)}"),
                ViewBindings.findChildViewById(R.id.card_time, rootView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.card_time)}")
            )
        }
    }
}
