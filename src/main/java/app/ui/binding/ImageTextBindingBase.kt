package app.ui.binding

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import databinding.DataBindingBase

/**
 * The generated base of the image-and-text item layouts (ImageTextBinding, PlatformIconBinding,
 * ResourceIconBinding): the image, the clickable root, the text, and the bound item.
 */
abstract class ImageTextBindingBase(
    view: View,
    @JvmField val imageView: ImageView,
    @JvmField val rootView: ViewGroup,
    @JvmField val textView: TextView
) : DataBindingBase(view, 0, null) {
    /**
     * The item is untyped and stays null until set.
     */
    @JvmField
    var model: Any? = null
}
