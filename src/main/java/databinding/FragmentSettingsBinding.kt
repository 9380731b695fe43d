/*
 * Binds the settings page: the beep, vibration and theme switches, the info and language texts,
 * and the tappable rows for rating, sharing, privacy, feedback, more, language and help, all found
 * once when inflate runs.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

class FragmentSettingsBinding(
    private val rootView: View,
    val beepSwitch: CompoundButton,
    val vibrateSwitch: CompoundButton,
    val themeSwitch: CompoundButton,
    val infoText: TextView,
    val rateView: View,
    val shareView: View,
    val privacyView: View,
    val feedbackView: View,
    val moreView: View,
    val languageOptionView: View,
    val helpView: View,
    val languageValue: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding {
            val root = inflater.inflate(R.layout.fragment_settings, parent, false)
            // Attaching is done here, apart from inflation; with a null parent nothing is
            // attached.
            if (attachToParent) parent?.addView(root)
            // find takes its view type from the constructor parameter it fills, so one helper
            // serves switches, texts and plain rows; a missing id throws.
            fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)
            return FragmentSettingsBinding(root, find(R.id.beepSwitch), find(R.id.vibrateSwitch), find(R.id.themeSwitch),
                find(R.id.infoText), find(R.id.rateView), find(R.id.shareView), find(R.id.privacyView),
                find(R.id.feedbackView), find(R.id.moreView), find(R.id.languageOptionView), find(R.id.helpView),
                find(R.id.languageValue))
        }
    }
}
