/*
 * Wraps the inflated splash layout; no child views are looked up, so the binding holds only the
 * root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

class ActivitySplashBinding(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false))
    }
}
