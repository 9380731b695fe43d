/*
 * Lets the user pick one of 34 app languages from a list and, on apply, stores the chosen row
 * index and switches the locale. setupData creates the preferences, the adapter and the back
 * callback, and setupViews relies on them: prefs and languageAdapter stay null until setupData has
 * run. Row clicks only move selectedIndex. applySelectedLanguage compares it with savedIndex and
 * either goes on without changes or saves the index, sets the locale and restarts the task at
 * onboarding or the main screen.
 */
package arr.scanner.qrcodereader.ui.language

import app.ui2.ModelAdapter
import app.ads.AdConfigManager
import app.ads.AdManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Q_2
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.LanguageModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.onboarding.OnBoardingActivity
import app.ui.BaseBindingActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import databinding.ActivityLanguageBinding
import app.locale.LanguageIndex
import preferences.AppPrefs
import settings.PreferenceHelper
import app.consent.FlagStore
import java.util.Locale

class LanguageActivity : BaseBindingActivity<ActivityLanguageBinding>()
{
    /**
     * Created in setupData; its click handler is the only place that changes selectedIndex after
     * setup.
     */
    private var languageAdapter: ModelAdapter? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    private var prefs: SharedPreferences? = null
    /**
     * The row chosen on screen; it starts equal to savedIndex, so applying without a click takes
     * the no-change path.
     */
    private var selectedIndex = 0
    /**
     * The index read from preferences when the screen opened; a selectedIndex that differs from it
     * is what triggers saving and a restart.
     */
    private var savedIndex = DEFAULT_INDEX
    /**
     * Set from the from_Splash extra; it decides whether the next screen is onboarding, or a back
     * press or the main screen.
     */
    private var fromSplash = false

    // Back press callback
    private val backCallback = Q_2(this, 7)

    private val languages = arrayListOf<LanguageModel>()

    override fun setupViews()
    {
        val appPreferences = AppPrefs.get(this)
        val p = appPreferences.prefs
        p.edit().putBoolean("isLangShow", true).apply()

        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
        // With no stored value, the default is the row matching the system locale; if prefs has
        // not been created yet, the whole lookup falls back to DEFAULT_INDEX, row 0.
        savedIndex = prefs?.getInt(
            "user_selected_language_list_index",
            LanguageIndex.languageIndexOf(currentLocale)
        ) ?: DEFAULT_INDEX

        val languageNames = LanguageIndex.languageNames
        val flagIcons = LanguageIndex.flagIconIds

        // The 34 rows match the when branches 0 to 33 in applySelectedLanguage, so both the name
        // and icon arrays must hold at least 34 entries; e.g. savedIndex 3 marks row 3, which
        // applies as setLanguage("ar").
        for (i in 0 until 34) {
            languages.add(
                LanguageModel(
                    flagIcon = flagIcons[i],
                    languageName = languageNames[i],
                    isSelected = savedIndex == i
                )
            )
        }

        // This does nothing if setupData has not created the adapter yet.
        languageAdapter?.apply {
            items = languages
            notifyDataSetChanged()
        }

        binding.languageList.scrollToPosition(savedIndex)
        selectedIndex = savedIndex
    }

    override fun setupListeners()
    {
        // Both buttons go through the same apply logic, so leaving by the back button still
        // honours a changed selection.
        binding.applyButton.setOnClickListener { applySelectedLanguage() }
        binding.backButton.setOnClickListener { applySelectedLanguage() }
    }

    override fun setupData()
    {
        val themePrefs = getSharedPreferences(PreferenceHelper.getDefaultName(this), 0)
        val isDarkTheme = themePrefs.getBoolean("app_theme_dark", false)
        val color = ContextCompat.getColor(this, R.color.background)
        // Both bars take the background color; the last argument is true exactly when the stored
        // theme is not dark.
        FlagStore.setSystemBarColors(this, color, color, !isDarkTheme)
        fromSplash = intent.getBooleanExtra("from_Splash", false)

        // The app open ad is loaded only on the first-run path, and against the process lifecycle
        // owner rather than this activity.
        if (fromSplash) {
            AdManager.loadAd(
                ProcessLifecycleOwner.get(),
                AdConfigManager.APP_OPEN_AD
            )
        }

        AdManager.showNativeAd(
            this,
            AdConfigManager.NATIVE_AD_LANGUAGE.apply {
                // apply changes the shared NATIVE_AD_LANGUAGE config object itself before it is
                // passed on.
                config.setNativeAdLayout(R.layout.native_ad_layout_language)
            },
            binding.adContainer,
            onShown = {},
            onFailed = {},
            onClose = {}
        )

        // Initialize SharedPreferences
        prefs = getSharedPreferences(PreferenceHelper.getDefaultName(this), Context.MODE_PRIVATE)
        prefsEditor = prefs?.edit()

        // Setup RecyclerView
        languageAdapter = ModelAdapter { model ->
            selectedIndex = languages.indexOf(model)
            languages.forEach { it.isSelected = it === model }
            languageAdapter?.notifyDataSetChanged()
        }

        binding.languageList.apply {
            adapter = languageAdapter
            layoutManager = LinearLayoutManager(this@LanguageActivity)
        }

        // It is registered with this activity as lifecycle owner, so the callback is active only
        // while the activity is started.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun applySelectedLanguage() {
        // No change: nothing is written and the locale is left as it is.
        if (selectedIndex == savedIndex) {
            if (fromSplash) {
                // Start the onboarding (then MainActivity) if no changes and from Splash
                startActivity(Intent(this, OnBoardingActivity::class.java))
                finish()
            } else {
                // This dispatches to backCallback, which was registered in setupData.
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            // Save selected language and apply changes
            prefsEditor?.apply {
                putInt("user_selected_language_list_index", selectedIndex)
                // commit writes synchronously, so the index is stored before the task is cleared
                // below.
                commit()
            }

            // Set the language based on the selectedIndex
            when (selectedIndex) {
                0 -> setLanguage("en")
                1 -> setLanguage("fr")
                2 -> setLanguage("es")
                3 -> setLanguage("ar")
                4 -> setLanguage("ru")
                5 -> setLanguage("pt")
                6 -> setLanguage("hi")
                7 -> setLanguage("da")
                8 -> setLanguage("it")
                9 -> setLanguage("tr")
                // Indonesian is passed as a full Locale with its country rather than as a bare
                // language code.
                10 -> LanguageSetting.setLanguage(this, Locale("id", "ID"))
                11 -> setLanguage("ja")
                12 -> setLanguage("ko")
                13 -> setLanguage("pl")
                14 -> setLanguage("af")
                15 -> setLanguage("zh")
                // This gives zh_TW, kept apart from the plain zh of index 15.
                16 -> LanguageSetting.setLanguage(this, Locale.TRADITIONAL_CHINESE)
                17 -> setLanguage("th")
                18 -> setLanguage("fa")
                19 -> setLanguage("vi")
                20 -> setLanguage("hu")
                21 -> setLanguage("iw")
                22 -> setLanguage("sv")
                23 -> setLanguage("no")
                24 -> setLanguage("ca")
                25 -> setLanguage("ms")
                26 -> setLanguage("nl")
                27 -> setLanguage("cs")
                28 -> setLanguage("ur")
                29 -> setLanguage("de")
                30 -> setLanguage("uk")
                31 -> setLanguage("bn")
                32 -> setLanguage("hy")
                33 -> setLanguage("ro")
            }

            // Restart MainActivity (on the first run the onboarding before it) to apply changes
            Intent(this, if (fromSplash) OnBoardingActivity::class.java else MainActivity::class.java).apply {
                putExtra("from_Splash", false)
                // NEW_TASK with CLEAR_TASK removes every existing activity, so all screens are
                // recreated under the new locale; from_Splash false keeps the started screen off
                // the first-run path.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }.also {
                startActivity(it)
                finish()
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun inflateBinding() = ActivityLanguageBinding.inflate(layoutInflater)
}
