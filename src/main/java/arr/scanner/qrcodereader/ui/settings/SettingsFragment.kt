/*
 * Shows the settings screen: it reads the beep, vibrate and dark-theme flags and the chosen
 * language index from the SharedPreferences file named by PreferenceHelper, mirrors them into the
 * binding's views, and writes switch changes back through one shared editor. Row clicks hand off
 * to ViewUtils, MainActivity or LanguageActivity, and onResume schedules a settings interstitial
 * impression 100 ms later. Both preference fields are set in onViewCreated before any listener is
 * added, so every listener sees them.
 */
package arr.scanner.qrcodereader.ui.settings

import app.ads.AdHelper
import databinding.FragmentSettingsBinding
import settings.PreferenceHelper
import app.intent.ViewUtils
import app.locale.LanguageIndex
import app.intent.hideView
import app.intent.showView
import interstitial.DelayedInterstitialImpression
import hz.scanner.two.basemodule.fragment.BaseFragment
import logging.AppLogger
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.language.LanguageActivity
import android.content.Intent
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton

class SettingsFragment : BaseFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {

    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    override fun onResume() {
        super.onResume()
        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may be detached during the 100 ms delay, and requireActivity would
            // throw without this check.
            if (isAdded && view != null)
                DelayedInterstitialImpression.schedule(
                    activity = requireActivity(),
                    limits = DelayedInterstitialImpression.SETTINGS,
                    cancelOnNavigate = false
                ) {}
        }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment has no activity; every read below then falls back to its elvis
        // default, and every write becomes a no-op.
        preferences = activity?.let { it.getSharedPreferences(PreferenceHelper.getDefaultName(it), Context.MODE_PRIVATE) }
        // One editor serves both switches; each apply commits the pending edit to memory at once
        // and to disk asynchronously.
        editor = preferences?.edit()

        binding?.beepSwitch?.isChecked = preferences?.getBoolean("beep_key", false) ?: false
        // The default true applies when the file lacks the key, while the trailing false applies
        // only when preferences is null.
        binding?.vibrateSwitch?.isChecked = preferences?.getBoolean("vibrate_key", true) ?: false

        val fragmentActivity = activity
        // The info text is visible only for premium users, and it stays hidden when there is no
        // activity.
        if (fragmentActivity != null && AdHelper.isPremium(fragmentActivity)) {
            binding?.infoText?.showView()
        } else {
            binding?.infoText?.hideView()
        }
        binding?.infoText?.setOnClickListener {
        }
        binding?.beepSwitch?.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            editor?.putBoolean("beep_key", b)
            editor?.apply()
        }

        //Vibrate
        binding?.vibrateSwitch?.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            editor?.putBoolean("vibrate_key", b)
            editor?.apply()
        }
        binding?.themeSwitch?.setText(getString(R.string.our_version) + " " + getString(R.string.version_name))

        val darkTheme = preferences?.getBoolean("app_theme_dark", false)
        AppLogger.reporter.report()
        binding?.themeSwitch?.isChecked = darkTheme ?: false
        binding?.themeSwitch?.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->

        }
        binding?.rateView?.setOnClickListener {
            (activity as? MainActivity)?.checkInApp()
        }
        binding?.shareView?.setOnClickListener {
            ViewUtils.shareAppLink(requireActivity())
        }
        binding?.privacyView?.setOnClickListener {
            ViewUtils.openPrivacyPolicy(requireActivity())
        }
        binding?.feedbackView?.setOnClickListener {
            ViewUtils.openGoogleForm(requireActivity())
        }

        binding?.moreView?.setOnClickListener {
            ViewUtils.openPlayStore(requireContext(), "Dev_More_Own", "Dev_More_App_Own")
        }

        binding?.languageOptionView?.setOnClickListener {
            startActivity(Intent(requireContext(), LanguageActivity::class.java))
        }

        // Without a stored choice, the index of the current locale is used.
        val selectedLanguage = preferences?.getInt("user_selected_language_list_index", LanguageIndex.languageIndexOf(LanguageIndex.getCurrentLocale()))
        var nameTemp = LanguageIndex.languageNames[selectedLanguage ?: DEFAULT_INDEX]
        // Index 0 is shown as its full name. Any other entry must contain "(" followed later by
        // ")", or substring throws; for example, "A (B)" becomes "B".
        if (selectedLanguage != DEFAULT_INDEX) {
            // Show only the part inside the parentheses
            nameTemp = nameTemp.substring(nameTemp.indexOf("(") + 1, nameTemp.indexOf(")"))
        }
        binding?.languageValue?.text = nameTemp
        binding?.helpView?.setOnClickListener {
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }


}
