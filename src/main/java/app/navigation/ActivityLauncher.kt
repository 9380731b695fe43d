package app.navigation

import android.app.Activity
import androidx.core.os.bundleOf

/** Starts an activity of this app with the given extras. */
object ActivityLauncher {
    @JvmStatic
    fun launch(activity: Activity, cls: Class<*>, vararg extras: Pair<String, Any?>) {
        activity.startActivity(android.content.Intent(activity, cls).putExtras(bundleOf(*extras)))
    }
}
