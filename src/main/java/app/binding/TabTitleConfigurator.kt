package app.binding

import androidx.core.content.ContextCompat
import app.billing.BillingLogger
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The create screen's tabs: each shows its title from the activity's title list and the icon for
 * that title (the QR twin of BarcodeTabConfigurator).
 */
class TabTitleConfigurator(private val activity: CreateQrActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A position beyond titlesCreateQR throws, so the pager must not have more pages than the
        // list has titles.
        val title = activity.titlesCreateQR[position]
        tab.text = title
        // getDrawable may return null, which leaves the tab without an icon.
        tab.icon = ContextCompat.getDrawable(activity, BillingLogger.iconForTitle(activity, title))
    }
}
