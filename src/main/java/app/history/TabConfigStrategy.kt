/*
 * Labels each TabLayoutMediator tab with the fragment's title at the same position.
 */
package app.history

import arr.scanner.qrcodereader.ui.history.HistoryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigStrategy(private val fragment: HistoryFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // titles needs an entry for every position the mediator requests, or indexing throws.
        tab.text = fragment.titles[position]
    }
}
