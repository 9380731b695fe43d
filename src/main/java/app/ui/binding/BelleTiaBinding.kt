/*
 * Holds the created-code card's views; inflate delegates all inflation and view lookup to
 * BelleTiaBindingInflater and returns its result.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import belletia.BelleTiaBindingInflater

/** The views of layout fragment_created_card (the created-code card), bound by [BelleTiaBindingInflater]. */
class BelleTiaBinding(
    private val rootView: ConstraintLayout,
    @JvmField val container: View,
    @JvmField val frBannerAd: FrameLayout,
    @JvmField val llCopy: ImageView,
    @JvmField val favoriteIcon: ImageView,
    @JvmField val qrImage: ImageView,
    @JvmField val typeIcon: ImageView,
    @JvmField val titleIcon: ImageView,
    @JvmField val dataText: TextView,
    @JvmField val typeText: TextView,
    @JvmField val llShare: TextView,
    @JvmField val tvTime: TextView
) : ViewBinding {
    /**
     * The root is typed as ConstraintLayout here, so callers get it without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * parent and attachToParent pass straight through; what attaching does is left to
         * BelleTiaBindingInflater.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BelleTiaBinding =
            BelleTiaBindingInflater(inflater, parent, attachToParent)
    }
}
