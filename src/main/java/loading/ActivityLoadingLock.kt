package loading

import android.content.Context
import android.preference.PreferenceManager

/**
 * One flag in the default preferences, `showOpenAd`: whether the app-open ad may show when the app
 * comes to the foreground (AdLifecycleObserver reads it). Every setter, whichever verb its caller
 * uses, stores the given value in that one flag.
 */
object ActivityLoadingLock {
    private const val KEY_SHOW_OPEN_AD = "showOpenAd"

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private fun store(context: Context, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean(KEY_SHOW_OPEN_AD, value).apply()
    }

    /**
     * All five setters write the same key, so the last call wins, whatever its name.
     */
    @JvmStatic
    fun setLoading(context: Context, value: Boolean) = store(context, value)

    @JvmStatic
    fun setLocked(context: Context, value: Boolean) = store(context, value)

    @JvmStatic
    fun setState(context: Context, value: Boolean) = store(context, value)

    @JvmStatic
    fun setEnabled(context: Context, value: Boolean) = store(context, value)

    @JvmStatic
    fun setActive(context: Context, value: Boolean) = store(context, value)
}
