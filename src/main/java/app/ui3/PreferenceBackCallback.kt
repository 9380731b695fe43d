/*
 * Handles back presses for a preference header fragment. It is created enabled, adds itself to the
 * list p on the fragment's root view when constructed, and calls a on that view for each back
 * press.
 */
package app.ui3

import androidx.preference.PreferenceHeaderFragmentCompat
import androidx.activity.OnBackPressedCallback
import w0.k_2
import w0.n_2

class PreferenceBackCallback(
    private val caller: PreferenceHeaderFragmentCompat
) : OnBackPressedCallback(true), k_2 {

    /**
     * The fragment's view must already exist when this object is built, since requireView throws
     * otherwise.
     */
    init {
        // Register with the fragment's pane view listener list
        with(caller) {
            with(requireView() as n_2) {
                p.add(this@PreferenceBackCallback)
            }
        }
    }

    override fun handleOnBackPressed() {
        with(caller) {
            with(requireView() as n_2) {
                a()
            }
        }
    }

}
