package belletia

import app.ui.binding.BelleTiaBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import util.ViewBindings

/**
 * Inflates the created-QR layout and binds its views; any required view missing from the layout
 * throws NullPointerException naming the resource instead of returning a partial binding.
 */
object BelleTiaBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BelleTiaBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): BelleTiaBinding {
        // The view is inflated unattached so the cast of rootView to ConstraintLayout holds even
        // when attaching; addView is done by hand afterwards when attachToParent is true.
        return inflater.inflate(2131558509, parent, false).let { rootView: View ->
            if (attachToParent) parent!!.addView(rootView)
            // Required but not kept by the binding
            ViewBindings.findChildViewById(2131362026, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362026)}")
            // Arguments follow the binding constructor's order, so a reordered or added view must
            // be matched in both places.
            BelleTiaBinding(
                rootView as ConstraintLayout,
                ViewBindings.findChildViewById(2131362082, rootView)
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362082)}"),
                ViewBindings.findChildViewById(2131362166, rootView) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362166)}"),
                ViewBindings.findChildViewById(2131362232, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362232)}"),
                ViewBindings.findChildViewById(2131362252, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362252)}"),
                ViewBindings.findChildViewById(2131362255, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362255)}"),
                ViewBindings.findChildViewById(2131362265, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362265)}"),
                ViewBindings.findChildViewById(2131362266, rootView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362266)}"),
                run {
                    // The scroll view is required but not kept by the binding
                    ViewBindings.findChildViewById(2131362676, rootView) as ScrollView?
                        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362676)}")
                    // Only this text view is the run block's value and reaches the binding; the
                    // scroll view lookup above only checks presence.
                    ViewBindings.findChildViewById(2131362839, rootView) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362839)}")
                },
                ViewBindings.findChildViewById(2131362862, rootView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362862)}"),
                ViewBindings.findChildViewById(2131362867, rootView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362867)}"),
                ViewBindings.findChildViewById(2131362877, rootView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131362877)}")
            )
        }
    }
}
