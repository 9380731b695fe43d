/*
 * Drives the settings page through Robolectric: each test opens MainActivity, switches the bottom
 * navigation to the settings tab and takes the attached SettingsFragment. It then checks that
 * fragment's views against the default shared preferences. Preferences are written with commit()
 * before a page is opened, so the fragment reads them when it binds.
 */
package arr.scanner.qrcodereader.settings

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.language.LanguageActivity
import arr.scanner.qrcodereader.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())

    private fun openSettings(): Pair<MainActivity, SettingsFragment> {
        // setup() takes the activity through create, start and resume, so its binding exists
        // before the tab is changed.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        main.binding.bottomNavigation.selectedItemId = R.id.nav_settings
        // Runs the queued main-looper work, such as the page change and the fragment transaction,
        // before the pager and fragment list are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, main.binding.viewPager.currentItem)
        return main to main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    @Test
    fun switchesAreSavedAndReadBackAndLanguageRowShowsTheSavedLanguage() {
        prefs.edit().putInt("user_selected_language_list_index", 1).commit()
        val (_, settings) = openSettings()
        val binding = settings.binding!!
        // With beep_key and vibrate_key unset, the page is expected to show beep off and vibrate
        // on.
        assertFalse(binding.beepSwitch.isChecked)
        assertTrue(binding.vibrateSwitch.isChecked)
        assertEquals("Français", binding.languageValue.text.toString())
        assertTrue(binding.themeSwitch.text.toString().startsWith(settings.getString(R.string.our_version)))

        binding.beepSwitch.performClick()
        binding.vibrateSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getBoolean("beep_key", false))
        assertFalse(prefs.getBoolean("vibrate_key", true))

        // A new activity binds from the stored values, so this checks they are read back rather
        // than kept in the old views.
        val (_, again) = openSettings()
        assertTrue(again.binding!!.beepSwitch.isChecked)
        assertFalse(again.binding!!.vibrateSwitch.isChecked)
    }

    @Test
    fun eachRowStartsItsIntent() {
        val (main, settings) = openSettings()
        val binding = settings.binding!!
        // nextStartedActivity removes and returns the oldest recorded intent, so each check must
        // follow its own click in order; it gives null when nothing was started.
        fun started() = shadowOf(main).nextStartedActivity

        binding.rateView.performClick()
        assertEquals("market://details?id=" + main.packageName, started().dataString)
        binding.shareView.performClick()
        val share = started()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share row is expected to wrap its send intent in a chooser, with the package name in
        // the shared text.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(main.packageName))
        binding.privacyView.performClick()
        assertEquals(main.getString(R.string.privacy_policy_url), started().dataString)
        binding.feedbackView.performClick()
        assertEquals(main.getString(R.string.feedback_form_url), started().dataString)
        binding.moreView.performClick()
        assertTrue(started().dataString!!.startsWith("market://search?q=pub:"))
        binding.languageOptionView.performClick()
        assertEquals(LanguageActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun premiumUsersSeeThePremiumNote() {
        val (_, free) = openSettings()
        assertEquals(android.view.View.GONE, free.binding!!.infoText.visibility)
        prefs.edit().putBoolean("is_premium", true).commit()
        // The flag is read when the page binds, so only this second page shows the note.
        val (_, premium) = openSettings()
        assertEquals(android.view.View.VISIBLE, premium.binding!!.infoText.visibility)
    }
}
