/*
 * Keeps the create-QR pager in step with the tab strip: the selected tab's text is looked up in
 * the activity's titlesCreateQR, and the pager scrolls smoothly to that position.
 */
package app.binding

import android.os.Build
import app.intent.IntentHelper
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity
import com.google.android.material.tabs.TabLayout

class CreateQrTabListener(
    val activity: CreateQrActivity,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val pager = activity.binding.pager
        val tabTitles = activity.titlesCreateQR
        val tabText = tab?.text
        // indexOf yields -1 when the text is absent or the tab is null, so tab texts must match
        // the title entries exactly.
        pager.setCurrentItem(tabTitles.indexOf(tabText?.toString()), true)

        // Below Android 9 (API 28) the system bars are configured again after every tab change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            IntentHelper.configureSystemBars(activity)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
