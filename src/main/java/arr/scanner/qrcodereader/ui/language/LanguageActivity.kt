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
import com.mbridge.msdk.d.c_2
import databinding.ActivityLanguageBinding
import app.locale.LanguageIndex
import preferences.AppPrefs
import settings.PreferenceHelper
import app.consent.FlagStore
import java.util.Locale

class LanguageActivity : BaseBindingActivity<ActivityLanguageBinding>()
{
    private var languageAdapter: ModelAdapter? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    private var prefs: SharedPreferences? = null
    private var selectedIndex = 0
    private var savedIndex = DEFAULT_INDEX
    private var fromSplash = false

    // Back press callback
    private val backCallback = Q_2(this, 7)

    private val languages = arrayListOf<LanguageModel>()

    override fun setupViews()
    {
        val appPreferences = AppPrefs.get(this)
        val p = appPreferences.prefs
        // Marks the language screen as shown. apply() writes in the background, which is enough
        // here because nothing in this class reads the flag back.
        p.edit().putBoolean("isLangShow", true).apply()

        // Reads the system configuration, not this activity's, so the default follows the device
        // locale even after an in-app language was applied. Before API 24 only the single
        // deprecated locale field exists.
        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
        // The device-locale index is used only when no choice was stored. If prefs is still null
        // at this point, savedIndex becomes DEFAULT_INDEX.
        savedIndex = prefs?.getInt(
            "user_selected_language_list_index",
            LanguageIndex.languageIndexOf(currentLocale)
        ) ?: DEFAULT_INDEX

        val languageNames = LanguageIndex.languageNames
        val flagIcons = LanguageIndex.flagIconIds

        // 34 must match the length of LanguageIndex's name and flag lists and the branches in
        // applySelectedLanguage. A shorter list throws IndexOutOfBoundsException.
        for (i in 0 until 34) {
            languages.add(
                LanguageModel(
                    flagIcon = flagIcons[i],
                    languageName = languageNames[i],
                    isSelected = savedIndex == i
                )
            )
        }

        // Does nothing if the adapter has not been created yet.
        languageAdapter?.apply {
            items = languages
            notifyDataSetChanged()
        }

        binding.languageList.scrollToPosition(savedIndex)
        // Starting equal to savedIndex makes apply or back without a tap count as no change.
        selectedIndex = savedIndex
    }

    override fun setupListeners()
    {
        binding.applyButton.setOnClickListener { applySelectedLanguage() }
        // Back also applies, so leaving always goes through the changed-or-unchanged check.
        binding.backButton.setOnClickListener { applySelectedLanguage() }
    }

    override fun setupData()
    {
        val themePrefs = getSharedPreferences(PreferenceHelper.getDefaultName(this), 0)
        val isDarkTheme = themePrefs.getBoolean("app_theme_dark", false)
        val color = ContextCompat.getColor(this, R.color.background)
        FlagStore.setSystemBarColors(this, color, color, !isDarkTheme)
        fromSplash = intent.getBooleanExtra("from_Splash", false)

        // The app-open ad is loaded only on the splash path, where MainActivity is opened next.
        if (fromSplash) {
            AdManager.loadAd(
                ProcessLifecycleOwner.get(),
                AdConfigManager.APP_OPEN_AD
            )
        }

        AdManager.showNativeAd(
            this,
            AdConfigManager.NATIVE_AD_LANGUAGE.apply {
                config.setNativeAdLayout(R.layout.native_ad_layout_language)
            },
            binding.adContainer,
            adFactoryAdapter = {},
            adFactoryListener = {},
            lifecycleObserverAdapter = {}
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

        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun applySelectedLanguage() {
        if (selectedIndex == savedIndex) {
            if (fromSplash) {
                // Start the onboarding (then MainActivity) if no changes and from Splash
                startActivity(Intent(this, OnBoardingActivity::class.java))
                finish()
            } else {
                // Goes through the dispatcher so the callback registered in setupData handles it.
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            // Save selected language and apply changes
            prefsEditor?.apply {
                putInt("user_selected_language_list_index", selectedIndex)
                // commit() writes synchronously, so the new index is stored before the task is
                // cleared below.
                commit()
            }

            // Set the language based on the selectedIndex
            when (selectedIndex) {
                0 -> c_2.t("en", this)
                1 -> c_2.t("fr", this)
                2 -> c_2.t("es", this)
                3 -> c_2.t("ar", this)
                4 -> c_2.t("ru", this)
                5 -> c_2.t("pt", this)
                6 -> c_2.t("hi", this)
                7 -> c_2.t("da", this)
                8 -> c_2.t("it", this)
                9 -> c_2.t("tr", this)
                // This entry and 16 carry a country part, so they go through LanguageSetting with
                // a full Locale instead of a bare language code.
                10 -> LanguageSetting.setLanguage(this, Locale("id", "ID"))
                11 -> c_2.t("ja", this)
                12 -> c_2.t("ko", this)
                13 -> c_2.t("pl", this)
                14 -> c_2.t("af", this)
                15 -> c_2.t("zh", this)
                16 -> LanguageSetting.setLanguage(this, Locale.TRADITIONAL_CHINESE)
                17 -> c_2.t("th", this)
                18 -> c_2.t("fa", this)
                19 -> c_2.t("vi", this)
                20 -> c_2.t("hu", this)
                21 -> c_2.t("iw", this)
                22 -> c_2.t("sv", this)
                23 -> c_2.t("no", this)
                24 -> c_2.t("ca", this)
                25 -> c_2.t("ms", this)
                26 -> c_2.t("nl", this)
                27 -> c_2.t("cs", this)
                28 -> c_2.t("ur", this)
                29 -> c_2.t("de", this)
                30 -> c_2.t("uk", this)
                31 -> c_2.t("bn", this)
                32 -> c_2.t("hy", this)
                33 -> c_2.t("ro", this)
            }

            // Restart MainActivity (on the first run the onboarding before it) to apply changes
            Intent(this, if (fromSplash) OnBoardingActivity::class.java else MainActivity::class.java).apply {
                putExtra("from_Splash", false)
                // Clears the existing stack so no earlier screen keeps resources from the previous
                // locale.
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
