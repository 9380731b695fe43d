// Stand-in for com.akexorcist:localization's LocalizationActivity (not served): an AppCompatActivity
// whose resources use the locale stored by LanguageSetting.
package com.akexorcist.localizationactivity.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import java.util.Locale

abstract class LocalizationActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageSetting.wrap(newBase))
    }

    fun setLanguage(language: String) = LanguageSetting.setLanguage(this, Locale(language))

    fun getCurrentLanguage(): Locale = LanguageSetting.getLanguage(this)
}
