/*
 * Lifecycle callbacks whose work depends on kind. For kind 0 the target is an AppOpenAdHolder: on
 * start, its app open ad is posted to show 10 ms later when the "showOpenAd" preference is set,
 * and the loading lock is then marked active. For any other kind the target is a Koin Scope, which
 * is closed on destroy. Every other callback does nothing for either kind.
 */
package app.ads

import android.content.SharedPreferences
import android.os.Handler
import android.preference.PreferenceManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import loading.ActivityLoadingLock
import org.koin.core.scope.Scope

class AdLifecycleObserver(private val target: Any, private val kind: Int) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0 -> { }
            else -> { }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                AdHelper.logError("ON_START", "-->")
                val holder = target as AppOpenAdHolder
                val sharedPrefs: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(holder.application)
                // A missing key reads as false, so the ad is scheduled only after the preference
                // has been written as true.
                if (sharedPrefs.getBoolean("showOpenAd", false)) {
                    // Show the app open ad shortly after the app comes to the foreground
                    Handler().postDelayed(DelayedAdTask(holder, 1), 10L)
                } else {
                    AdHelper.logError("else", "-->")
                }
                // Runs on every start for kind 0, whether or not the ad was scheduled.
                ActivityLoadingLock.setActive(holder.application, true)
            }

            else -> { }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        when (kind) {
            0 -> { }
            else -> { }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> { }
            else -> { }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            0 -> { }
            else -> { }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        when (kind) {
            0 -> { }
            else -> {
                // Any kind other than 0 requires a Koin Scope target; the cast throws otherwise.
                val scope = target as Scope
                scope.close()
            }
        }
    }
}
