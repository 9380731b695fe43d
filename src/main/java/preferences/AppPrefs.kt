package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's preferences holder: every flag (isLangShow, is_user_first_time, is_premium, the
 * settings keys) lives in the default preferences file.
 */
class AppPrefs private constructor(context: Context) {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        // The holder keeps the application context, so no passed-in activity is held. Each call
        // builds a new holder.
        @JvmStatic
        fun get(context: Context) = AppPrefs(context.applicationContext)
    }
}
