package app.consent

import android.app.Activity
import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast
import app.ads.AdHelper

/**
 * Small app-wide flags in the default preferences, plus the window and toast helpers that sit
 * beside them.
 */
object FlagStore {
    /**
     * These keys name entries in the app-wide default preferences. Renaming one loses the value
     * already stored under it.
     */
    private const val KEY_ENABLED = "consent_enabled"
    private const val KEY_ALLOWED = "consent_allowed"
    private const val KEY_CONSENT_PROCESSED = "consent_processed"

    private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

    /** Whether the consent step is switched on; off unless something stores it. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = prefs(context).getBoolean(KEY_ENABLED, false)

    /** Whether the consent step may run now; off unless something stores it. */
    @JvmStatic
    fun isAllowed(context: Context): Boolean = prefs(context).getBoolean(KEY_ALLOWED, false)

    /**
     * This only ever stores true; nothing here sets consent_processed back to false.
     */
    @JvmStatic
    fun setConsentProcessed(context: Context) {
        // apply writes to disk later, but a read in this process right after already sees true.
        prefs(context).edit().putBoolean(KEY_CONSENT_PROCESSED, true).apply()
    }

    @JvmStatic
    fun setSystemBarColors(activity: Activity, statusBarColor: Int, navigationBarColor: Int, lightBars: Boolean) {
        val window = activity.window
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
        // Starting from the current flags keeps any bits not touched below.
        var flags = window.decorView.systemUiVisibility
        flags = if (lightBars) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        // The light navigation bar flag exists only from API 26 (O), so older versions keep the
        // navigation bar as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = if (lightBars) flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = flags
    }

    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = AdHelper.isNetworkAvailable(context)

    /**
     * A shared preference, so the batch setting outlives the process until setBatchMode changes
     * it.
     */
    private const val KEY_BATCH_MODE = "batch_mode"

    /** Whether the scan screen saves each new code into the batch instead of opening it. */
    @JvmStatic
    fun isBatchMode(context: Context): Boolean = prefs(context).getBoolean(KEY_BATCH_MODE, false)

    @JvmStatic
    fun setBatchMode(context: Context, on: Boolean) {
        prefs(context).edit().putBoolean(KEY_BATCH_MODE, on).apply()
    }

    /** Raised when a result screen is opened after the interstitial failed to show. */
    @JvmField
    val resultFlag = Flag()

    /** The batch screen's form (OpenScanResultLambda / ResetFlagLambda). */
    @JvmStatic
    fun setFlag(on: Boolean) = resultFlag.update(on)

    /** Whether the result screen's in-screen native ad may load (AdRequestMode 1 and 3 set it). */
    @JvmField
    val flag = Flag()

    class Flag {
        @Volatile
        var value = false
            private set

        fun update(on: Boolean) {
            value = on
        }
    }
}
