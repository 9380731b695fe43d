package arr.scanner.qrcodereader.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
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
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        val overlay = Fragment()
        main.supportFragmentManager.beginTransaction().replace(main.binding.fgContainerView.id, overlay).commitNow()
        main.binding.fgContainerView.visibility = View.VISIBLE

        main.binding.bottomNavigation.selectedItemId = R.id.nav_settings
        assertEquals(3, main.binding.viewPager.currentItem)
        assertEquals(View.GONE, main.binding.fgContainerView.visibility)
        assertTrue(main.supportFragmentManager.fragments.none { it === overlay })

        main.binding.bottomNavigation.selectedItemId = R.id.nav_history
        assertEquals(3, main.binding.viewPager.currentItem)
        // The interval is measured with the wall clock (System.currentTimeMillis).
        Thread.sleep(main.clickInterval)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(main.clickInterval))
        main.binding.bottomNavigation.selectedItemId = R.id.nav_history
        assertEquals(2, main.binding.viewPager.currentItem)
    }
}
