/*
 * Handles taps on the premium screen, and the action code fixed at construction picks what a tap
 * does. Codes 0 to 2 reset the selection to the matching plan's layout and start a purchase of
 * that plan's product id. Codes 3 and 4 set ActivityLoadingLock's state to false, then open the
 * terms page or the privacy policy. Any other code finishes the activity unless isRapidClick
 * returns true.
 */
package app.premium.ui

import android.content.Intent
import android.net.Uri
import arr.scanner.qrcodereader.ui.premium.PremiumActivity
import loading.ActivityLoadingLock
import logging.ErrorReporter
import app.intent.ViewUtils

class PremiumClickListener(
    val activity: PremiumActivity,
    val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (action) {
            0 -> {
                activity.resetSelection(activity.binding.clMonthly)
                activity.purchaseSku("monthly_sub")
            }
            1 -> {
                activity.resetSelection(activity.binding.clYearly)
                activity.purchaseSku("yearly_sub")
            }
            2 -> {
                activity.resetSelection(activity.binding.clInapp)
                activity.purchaseSku("remove_ads")
            }
            3 -> {
                ActivityLoadingLock.setState(activity, false)
                // open the terms page in an external viewer
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://vendor.example/terms-conditions/")
                        )
                    )
                } catch (e: Exception) {
                    // If startActivity throws, for example because no app can view the page, the
                    // error is reported and the click handler does not crash.
                    ErrorReporter.report()
                }
            }
            4 -> {
                ActivityLoadingLock.setState(activity, false)
                ViewUtils.openPrivacyPolicy(activity)
            }
            else -> {
                if (!activity.isRapidClick()) {
                    activity.finish()
                }
            }
        }
    }
}
