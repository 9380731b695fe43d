package app.ads2

import android.graphics.drawable.Drawable
import app.intent.ViewUtils
import app.scanresult.flObject
import app.scanresult.ilProduct
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The product image's load listener (kind 1: the result activity, kind 2: the overlay): an image that fails to load
 * hides its frame, so the card shows no empty box. Glide still handles the result itself.
 */
class ImageLoadListener(private val owner: Any, private val kind: Int) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Kind 1 casts the owner to the activity, and any other owner type throws
        // ClassCastException.
        if (kind == 1) ViewUtils.gone((owner as ScanResultActivity).binding.ilProduct.flObject)
        // A null binding, meaning the overlay has no view, skips the hide.
        if (kind == 2) (owner as ScanResultFragment).binding?.summary?.bottomGroup?.let { ViewUtils.gone(it) }
        // Returning false leaves the failure to the target's own handling; returning true would
        // consume it.
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean = false
}
