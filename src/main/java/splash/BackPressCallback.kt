package splash

import androidx.activity.OnBackPressedCallback

/** Swallows Back while the splash counts down. */
class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    /**
     * The empty body consumes Back: while enabled, the activity neither finishes nor goes back.
     */
    override fun handleOnBackPressed() {}
}
