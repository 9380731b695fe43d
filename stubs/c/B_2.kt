// Stand-in for androidx.activity's OnBackPressedCallback as R8 left it (handleOnBackPressed renamed
// a()): hands on to the served OnBackPressedCallback.
package c

import androidx.activity.OnBackPressedCallback

abstract class B_2(enabled: Boolean) : OnBackPressedCallback(enabled) {
    abstract fun a()

    override fun handleOnBackPressed() = a()
}
