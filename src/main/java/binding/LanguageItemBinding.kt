/*
 * View binding for one row of the language list. inflate builds the item layout and hands back its
 * flag image, language name and radio button.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

class LanguageItemBinding(
    private val rootView: View,
    val flagImage: ImageView,
    val languageName: TextView,
    val selectedButton: RadioButton
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): LanguageItemBinding {
            val root = inflater.inflate(R.layout.item_language, parent, attach)
            // requireViewById throws at once if the layout lacks any of the three ids, so a
            // renamed id fails at inflation rather than as a null later.
            return LanguageItemBinding(root, ViewCompat.requireViewById(root, R.id.flagImage),
                ViewCompat.requireViewById(root, R.id.languageName), ViewCompat.requireViewById(root, R.id.selectedButton))
        }
    }
}
