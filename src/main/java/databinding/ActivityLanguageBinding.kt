package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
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
            val root = inflater.inflate(R.layout.activity_language, null, false)
            return ActivityLanguageBinding(root, root.findViewById(R.id.languageList),
                root.findViewById(R.id.applyButton), root.findViewById(R.id.backButton),
                root.findViewById(R.id.adContainer))
        }
    }
}
