package settings

import android.content.Context

/** Name of the default preferences file, which [preferences.AppPrefs] uses too. */
object PreferenceHelper {
    /**
     * The package "a.b" gives "a.b_preferences", the file AppPrefs opens.
     */
    @JvmStatic
    fun getDefaultName(context: Context) = context.packageName + "_preferences"
}
