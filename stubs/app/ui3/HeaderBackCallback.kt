// Stand-in for the PreferenceHeaderFragmentCompat members R8 renamed that its layout listener
// (app/ui3/LayoutChangeListener kind 0) uses: b is the fragment's back callback (the served
// fragment's onBackPressedCallback), b(enabled) that callback's setEnabled.
package app.ui3

import androidx.activity.OnBackPressedCallback
import androidx.preference.PreferenceHeaderFragmentCompat

internal val PreferenceHeaderFragmentCompat.b: OnBackPressedCallback?
    get() = PreferenceHeaderFragmentCompat::class.java.getDeclaredField("onBackPressedCallback")
        .apply { isAccessible = true }.get(this) as OnBackPressedCallback?

internal fun OnBackPressedCallback.b(enabled: Boolean) {
    isEnabled = enabled
}
