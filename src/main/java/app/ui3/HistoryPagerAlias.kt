package app.ui3

import androidx.viewpager2.widget.ViewPager2
import arr.scanner.qrcodereader.ui.history.HistoryFragment

/** The history page's pager under the name its layout listener (LayoutChangeListener kind 1) reads. */
internal var HistoryFragment.viewPager: ViewPager2?
    get() = pager
    set(value) {
        // Writes straight through to the fragment's pager; nothing is stored here.
        pager = value
    }
