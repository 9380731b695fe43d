package androidx.fragment.app

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * The app's Back-press callback dispatcher (R8 merged it under this name); kind 7 is the language
 * screen and kind 8 the scan result, whose Back closes them.
 */
class Q_2(private val activity: Activity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            7 -> activity.finish()
            8 -> activity.finish()
        }
    }
}
