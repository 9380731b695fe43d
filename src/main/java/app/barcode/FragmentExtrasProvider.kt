/*
 * Reads the extras at call time from whatever activity hosts the fragment at that moment, so the
 * result follows the fragment's current host rather than one captured at construction. Nothing is
 * cached, and each call repeats the lookup.
 */
package app.barcode

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provides the hosting activity's default CreationExtras for an
 * activity-scoped view model of a barcode type fragment.
 * Every index returns the same extras.
 */
internal class FragmentExtrasProvider(
    private val fragment: Fragment,
    private val index: Int
) : () -> CreationExtras {
    /**
     * The choice of branch has no effect on the result. Index 7 and index 42, which falls to else,
     * both end in the same requireActivity() call, so any Int works, negatives included.
     */
    override fun invoke(): CreationExtras = when (index) {
        // requireActivity() throws IllegalStateException while the fragment is not attached, so
        // this must run only during attachment, not from the fragment's constructor and not after
        // it detaches.
        0 -> fragment.requireActivity().defaultViewModelCreationExtras
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelCreationExtras
        3 -> fragment.requireActivity().defaultViewModelCreationExtras
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelCreationExtras
        6 -> fragment.requireActivity().defaultViewModelCreationExtras
        7 -> fragment.requireActivity().defaultViewModelCreationExtras
        8 -> fragment.requireActivity().defaultViewModelCreationExtras
        9 -> fragment.requireActivity().defaultViewModelCreationExtras
        10 -> fragment.requireActivity().defaultViewModelCreationExtras
        11 -> fragment.requireActivity().defaultViewModelCreationExtras
        12 -> fragment.requireActivity().defaultViewModelCreationExtras
        13 -> fragment.requireActivity().defaultViewModelCreationExtras
        14 -> fragment.requireActivity().defaultViewModelCreationExtras
        15 -> fragment.requireActivity().defaultViewModelCreationExtras
        16 -> fragment.requireActivity().defaultViewModelCreationExtras
        17 -> fragment.requireActivity().defaultViewModelCreationExtras
        18 -> fragment.requireActivity().defaultViewModelCreationExtras
        19 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
