/*
 * Holds the views of the language screen's layout so the activity reaches its list, apply and back
 * buttons and ad slot through typed fields; inflate builds the whole set in one pass.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

class ActivityLanguageBinding(
    private val rootView: View,
    val languageList: RecyclerView,
    val applyButton: View,
    val backButton: View,
    val adContainer: FrameLayout
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLanguageBinding {
            // With no parent, the root's layout_ attributes get no layout params; requireViewById
            // throws when an id is absent, so a mismatched layout fails here.
            val root = inflater.inflate(R.layout.activity_language, null, false)
            return ActivityLanguageBinding(root, ViewCompat.requireViewById(root, R.id.languageList),
                ViewCompat.requireViewById(root, R.id.applyButton), ViewCompat.requireViewById(root, R.id.backButton),
                ViewCompat.requireViewById(root, R.id.adContainer))
        }
    }
}
