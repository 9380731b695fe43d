/*
 * Runs one-time setup on a fragment the first time a watched view lays out, then unregisters
 * itself. Kind 0 treats the fragment as a PreferenceHeaderFragmentCompat and passes b a flag
 * computed from its root view. Any other kind treats it as a HistoryFragment, gives its pager two
 * history pages and links its tab layout.
 */
package app.ui3

import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceHeaderFragmentCompat
import app.history.TabConfigStrategy
import app.ui2.FragmentPageAdapter
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import com.google.android.material.tabs.TabLayoutMediator
import w0.n_2

class LayoutChangeListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnLayoutChangeListener{
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when(kind) {
            0 -> {
                with(view) {
                    // Removing itself first makes the setup run once, even if later layout passes
                    // fire.
                    removeOnLayoutChangeListener(this@LayoutChangeListener)
                    with(fragment as PreferenceHeaderFragmentCompat) {
                        // Needs b to be non-null and the root view to be an n_2, otherwise the !!
                        // or the cast throws.
                        b!!.b(
                            (requireView() as n_2).run { g && d() })
                    }
                }
            }
            else -> {
                with(view) {
                    removeOnLayoutChangeListener(this@LayoutChangeListener)
                    with(fragment as HistoryFragment) {
                        viewPager?.run {
                            // Pages appear in list order: scanned history first, created history
                            // second.
                            adapter = FragmentPageAdapter(
                                childFragmentManager,
                                lifecycle,
                                listOf(
                                    ScannedHistoryFragment::class.java,
                                    CreatedHistoryFragment::class.java
                                )
                            )
                        }
                        // TabLayoutMediator.attach requires the pager to have an adapter, so it
                        // runs only after the adapter step and is skipped when either view is
                        // null.
                        if (tabLayout != null && viewPager != null) {
                            TabLayoutMediator(
                                tabLayout!!, viewPager!!,
                                TabConfigStrategy(
                                    this
                                )
                            ).attach()
                        }
                    }
                }
            }
        }
    }
}
