package arr.scanner.qrcodereader.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.create.BelleTiaFragment
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainNavigationTest {
    @Test
    fun navigationClearsTheOverlayAndRefusesTapsWithinTheClickInterval() {
        // A fresh process starts with clicks enabled; an earlier test's fragment may have left the gate shut.
        app.intent.ViewUtils.clickEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        val overlay = Fragment()
        // The overlay container holds a fragment and is shown, so navigation has both to clear.
        main.supportFragmentManager.beginTransaction().replace(main.binding.fgContainerView.id, overlay).commitNow()
        main.binding.fgContainerView.visibility = View.VISIBLE

        // Read before the tap, so the recorded time must be at or after it.
        val beforeTap = System.currentTimeMillis()
        main.binding.bottomNavigation.selectedItemId = R.id.nav_settings
        // nav_settings is page 3 of the pager.
        assertEquals(3, main.binding.viewPager.currentItem)
        assertEquals(View.GONE, main.binding.fgContainerView.visibility)
        assertTrue(main.supportFragmentManager.fragments.none { it === overlay })
        // The accepted tap is remembered by its wall-clock time.
        assertTrue(main.lastClickTime >= beforeTap)

        // The interval is measured with the wall clock (System.currentTimeMillis). The first page
        // switch loads the settings page and can take longer than the interval here, so the last
        // accepted tap is placed at the clock's reading instead of waiting on the machine's speed.
        main.lastClickTime = System.currentTimeMillis()
        main.binding.bottomNavigation.selectedItemId = R.id.nav_history
        // Within the interval the tap is refused and the pager stays on 3.
        assertEquals(3, main.binding.viewPager.currentItem)
        // One full interval back counts as elapsed, so this tap is accepted.
        main.lastClickTime = System.currentTimeMillis() - main.clickInterval
        main.binding.bottomNavigation.selectedItemId = R.id.nav_history
        // nav_history is page 2.
        assertEquals(2, main.binding.viewPager.currentItem)
        // Runs what the page switch posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theToolbarShowsTheTappedPageAndCreateOverTheCreatedCard() {
        app.intent.ViewUtils.clickEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        val titles = mutableListOf<String>()
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A last tap at 0 lets every tap through; idling a second also lets the tap gate reopen.
        fun tap(item: Int) { main.lastClickTime = 0; main.binding.bottomNavigation.selectedItemId = item; idle() }
        fun title() { titles += main.supportActionBar!!.title.toString() }
        // Three titles from three taps, before the create screen is used.
        for (item in listOf(R.id.nav_history, R.id.nav_settings, R.id.nav_create)) { tap(item); title() }

        // A website saved on the create screen comes back as the card over the pages.
        val kinds = main.findViewById<ViewGroup>(R.id.createQrKinds)!!
        (0 until kinds.childCount).map(kinds::getChildAt).first { (it as TextView).text == "Website" }.performClick()
        // Builds the create screen from the intent Main started, so it opens on the Website
        // choice.
        val create = Robolectric.buildActivity(CreateQrActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        // f1 is the tag ViewPager2's adapter gives the fragment with item id 1.
        val form = create.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        form.findViewById<EditText>(R.id.create_url)!!.setText("https://example.com/title")
        form.findViewById<TextView>(R.id.title_textview)!!.performClick()
        // Up to 300 rounds of idling and 20 ms sleeps; once the card is there the remaining rounds
        // do nothing.
        repeat(300) { if (main.supportFragmentManager.findFragmentById(R.id.fgContainerView) !is BelleTiaFragment) { idle(); Thread.sleep(20) } }
        title()
        tap(R.id.nav_scan)
        title()
        // The toolbar keeps Create while the card is over the pages.
        assertEquals(listOf("History", "Settings", "Create", "Create", "Scan"), titles)
    }
}
