/*
 * Starts a screen by class with name-value extras; start is the array form of launch.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Starts a screen with its extras. */
object ActivityLauncher {
    @JvmStatic fun launch(context: Context, screen: Class<*>, vararg extras: Pair<String, Any?>) {
        // bundleOf rejects values of types a Bundle cannot hold.
        context.startActivity(Intent(context, screen).putExtras(bundleOf(*extras)))
    }

    @JvmStatic fun start(context: Context, screen: Class<*>, extras: Array<out Pair<String, Any?>>) = launch(context, screen, *extras)
}
