/*
 * Robolectric test of the create page in MainActivity. It selects the create tab in the bottom
 * navigation, then clicks entries in the QR kinds list and the barcode formats list and checks the
 * intents they start. entry finds a list child by its shown text. The clicks run after
 * app.intent.ViewUtils.clickEnabled is set and the clock is idled two seconds past the tab switch.
 */
package arr.scanner.qrcodereader.create

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreatePageTest {
    /**
     * Casts each child to TextView, so a non-text child fails the cast; first throws when no child
     * has the label.
     */
    private fun entry(main: MainActivity, list: Int, label: String): View {
        val group = main.findViewById<ViewGroup>(list)!!
        return (0 until group.childCount).map(group::getChildAt).first { (it as TextView).text == label }
    }

    @Test
    fun createPageOpensTheQrScreenOnTheChosenTabAndTheBarcodeScreen() {
        app.intent.ViewUtils.clickEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        // Selecting nav_create moves the view pager to page 1, as the assertion below checks.
        main.binding.bottomNavigation.selectedItemId = R.id.nav_create
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, main.binding.viewPager.currentItem)

        entry(main, R.id.createQrKinds, "Website").performClick()
        val qr = shadowOf(main).nextStartedActivity
        assertEquals("arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity", qr.component!!.className)
        // The chosen label travels in the key_qr_content extra, and the barcode entry leaves that
        // extra unset.
        assertEquals("Website", qr.getStringExtra("key_qr_content"))

        // The barcode list holds exactly one entry.
        assertEquals(1, main.findViewById<ViewGroup>(R.id.createBarcodeFormats)!!.childCount)
        entry(main, R.id.createBarcodeFormats, "Create barcode").performClick()
        val barcode = shadowOf(main).nextStartedActivity
        assertEquals("arr.scanner.qrcodereader.ui.create.barcode.CreateBarcodeActivity", barcode.component!!.className)
        assertNull(barcode.getStringExtra("key_qr_content"))
    }
}
