/*
 * Exercises LanguageActivity's list and its apply and back buttons against the default shared
 * preferences and LanguageSetting, plus LanguageIndex's two Chinese entries. The activity is built
 * with from_Splash true or false. Its models are read from the adapter, rows are tapped after a
 * layout pass, and the result is checked in the preferences, the started intent and the finishing
 * state. The default locale is captured when each test instance is made and restored after every
 * test, so no later test runs under a changed default.
 */
package arr.scanner.qrcodereader.language

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.locale.LanguageIndex
import app.ui2.ModelAdapter
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.LanguageModel
import arr.scanner.qrcodereader.ui.language.LanguageActivity
import arr.scanner.qrcodereader.ui.onboarding.OnBoardingActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * JUnit makes a new instance per test, so these are captured fresh each time.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val startLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(startLocale)

    /**
     * setup() takes the activity through create, start and resume, with the given from_Splash
     * extra.
     */
    private fun open(fromSplash: Boolean) = Robolectric.buildActivity(
        LanguageActivity::class.java, Intent(context, LanguageActivity::class.java).putExtra("from_Splash", fromSplash)
    ).setup().get()

    /**
     * The !! requires the adapter to have its items set, and each item must be a LanguageModel.
     */
    private fun LanguageActivity.models() =
        (binding.languageList.adapter as ModelAdapter).items!!.map { it as LanguageModel }

    @Test
    fun firstRunPickingALanguageStoresAndAppliesItThenGoesToOnboarding() {
        // commit() writes synchronously, so index 2 is stored before the activity reads it.
        prefs.edit().putInt("user_selected_language_list_index", 2).commit()
        val activity = open(fromSplash = true)
        // The list must hold 34 rows, with only the stored index 2 marked selected. Opening also
        // sets isLangShow.
        assertEquals(34, activity.models().size)
        assertEquals(listOf(2), activity.models().indices.filter { activity.models()[it].isSelected })
        assertTrue(prefs.getBoolean("isLangShow", false))

        val list = activity.binding.languageList
        // measure(0, 0) passes UNSPECIFIED in both directions. The 5000-pixel-tall layout then
        // binds enough holders to click position 1.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap moves the selection, so only index 1 is selected.
        assertEquals(listOf(1), activity.models().indices.filter { activity.models()[it].isSelected })
        activity.binding.applyButton.performClick()
        // Runs posted work from apply before reading its results.
        shadowOf(Looper.getMainLooper()).idle()

        // Apply stores index 1, and LanguageSetting reports the language "fr".
        assertEquals(1, prefs.getInt("user_selected_language_list_index", -1))
        assertEquals("fr", LanguageSetting.getLanguage(context).language)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component!!.className)
        // The mask keeps only the NEW_TASK and CLEAR_TASK bits, so other flags on the intent do
        // not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithoutChangeFromSettingsJustCloses() {
        // Opened from settings (from_Splash false) with no change, back just finishes: nothing
        // starts, and the index key stays unset, reading as the -1 default.
        val activity = open(fromSplash = false)
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(-1, prefs.getInt("user_selected_language_list_index", -1))
    }

    @Test
    fun traditionalAndSimplifiedChineseMapToTheirOwnRowsAndFlags() {
        // zh-TW and zh-CN must resolve to different indexes, each with its own name and flag
        // drawable.
        val traditional = LanguageIndex.languageIndexOf(Locale.forLanguageTag("zh-TW"))
        val simplified = LanguageIndex.languageIndexOf(Locale.forLanguageTag("zh-CN"))
        assertTrue(LanguageIndex.languageNames[traditional].startsWith("Chinese Traditional"))
        assertEquals("Chinese (简体中文)", LanguageIndex.languageNames[simplified])
        assertEquals(R.drawable.ic_flag_tw, LanguageIndex.flagIconIds[traditional])
        assertEquals(R.drawable.ic_flag_cn, LanguageIndex.flagIconIds[simplified])
    }
}
