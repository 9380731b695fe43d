package paging

import androidx.viewpager2.widget.ViewPager2
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import state.HistoryState

/**
 * Page changes of the history pager ([type] 2): the shown tab's title becomes
 * [HistoryState.selectedTab], and the sort item shows on the Created tab only, out of selection mode.
 */
class PagerCallback(private val fragment: HistoryFragment, private val type: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Missing titles or an out-of-range position leave the tab empty, which matches no title,
        // so sort stays hidden.
        HistoryState.selectedTab = fragment.tabTitles?.getOrNull(position) ?: ""
        val created = HistoryState.selectedTab == fragment.getString(R.string.history_created)
        // Selection mode hides sort even on the Created tab.
        fragment.optionsMenu?.findItem(R.id.sort)?.isVisible = created && !fragment.viewModel.selectionState.enabled
    }
}
