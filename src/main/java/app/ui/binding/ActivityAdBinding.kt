/*
 * Holds the created-code screen's views and those of its button row, each found by id once at
 * inflation. ActivityAdBinding.inflate hands the buttonInc view to
 * CreatedBarcodeButtonsBinding.bind, so both bindings share one view tree.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** The views of layout activity_created_barcode, the created-code screen. */
class ActivityAdBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val ivHome: ImageView,
    @JvmField val ivFavorite: ImageView,
    @JvmField val buttonInc: CreatedBarcodeButtonsBinding,
    @JvmField val flAd: FrameLayout
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAdBinding {
            // Inflated with no parent and not attached, so the caller must attach getRoot itself.
            val root = inflater.inflate(R.layout.activity_created_barcode, null, false) as LinearLayout
            // Each !! makes inflation fail at once with a NullPointerException when the layout
            // lacks one of these ids, rather than later at first use.
            return ActivityAdBinding(
                root,
                root.findViewById(R.id.toolbar)!!,
                root.findViewById(R.id.ivHome)!!,
                root.findViewById(R.id.ivFavorite)!!,
                CreatedBarcodeButtonsBinding.bind(root.findViewById(R.id.buttonInc)!!),
                root.findViewById(R.id.flAd)!!
            )
        }
    }
}

/** The views of layout created_barcode_buttons (included in the created-code screen as buttonInc). */
class CreatedBarcodeButtonsBinding(
    private val rootView: LinearLayout,
    @JvmField val tvContent: TextView,
    @JvmField val copyButton: TextView,
    @JvmField val shareButton: TextView,
    @JvmField val reScanButton: TextView,
    @JvmField val idUrlSrch: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind expects a LinearLayout root holding all five ids; any other root type fails the
         * cast, and a missing id fails its !!.
         */
        @JvmStatic
        fun bind(root: View): CreatedBarcodeButtonsBinding = CreatedBarcodeButtonsBinding(
            root as LinearLayout,
            root.findViewById(R.id.tvContent)!!,
            root.findViewById(R.id.copyButton)!!,
            root.findViewById(R.id.shareButton)!!,
            root.findViewById(R.id.reScanButton)!!,
            root.findViewById(R.id.idUrlSrch)!!
        )
    }
}
