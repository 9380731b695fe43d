package app.intent

import android.app.Activity

/** Intent helpers of the app's screens. */
object IntentHelper {
    /** Opens the app's policy page, the link shown under the premium plans. */
    @JvmStatic
    fun openLink(activity: Activity) = ViewUtils.openPrivacyPolicy(activity)
}
