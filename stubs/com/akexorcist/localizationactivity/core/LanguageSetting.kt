// Stand-in for com.akexorcist:localization (not served): stores the chosen locale in the app's
// preferences and builds a context whose configuration uses it.
package com.akexorcist.localizationactivity.core

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageSetting {
    private const val PREFS = "localization"
    private const val KEY = "language"

    @JvmStatic
    fun setLanguage(context: Context, locale: Locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY, locale.toLanguageTag()).commit()
        Locale.setDefault(locale)
    }

    @JvmStatic
    fun getLanguage(context: Context): Locale =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    @JvmStatic
    fun wrap(context: Context): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(getLanguage(context))
        return context.createConfigurationContext(config)
    }
}
