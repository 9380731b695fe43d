/*
 * Gives TabLayoutMediator a strategy for each tab, in which the tab's position indexes into titles
 * for both its text and its icon.
 */
package app.barcode

import androidx.core.content.ContextCompat
import app.billing.BillingLogger
import arr.scanner.qrcodereader.ui.create.barcode.CreateBarcodeActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Configures TabLayout tabs with their titles and the icon matching each title.
 */
internal class BarcodeTabConfigurator(
    private val activity: CreateBarcodeActivity,
    private val titles: Array<String>
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The position must be within the bounds of titles, or indexing throws, so titles needs
        // one entry for each attached page.
        tab.text = titles[position]
        // The icon is looked up by title text, not by position, so tabs with equal titles get the
        // same icon.
        val iconResId = BillingLogger.iconForTitle(activity, titles[position])
        tab.icon = ContextCompat.getDrawable(activity, iconResId)
    }
}
