/*
 * Starts MainActivity with a barcode waiting on the AppRepository taken from Koin, then checks how
 * the ScanResultFragment overlay shows, saves and acts on it. Each test first sets the global
 * click gate and auto-save flags, because another test may have changed them. waitUntil polls the
 * main looper with short sleeps, because rows, a fetched page title and product data arrive later.
 * Network content comes from local servers: a MockWebServer page and the product server. Taps are
 * spaced past the one-second click gap by advancing the looper clock. Action intents are read from
 * the main activity's started-activity queue.
 */
package arr.scanner.qrcodereader.result

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.AppRepository
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment
import com.google.mlkit.vision.barcode.common.Barcode
import events.ActionEvent
import events.ClickedContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import arr.scanner.qrcodereader.api.ApiSettings
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import productapi.ProductApiServer
import java.io.File
import java.time.Duration

/** The scan result shown as the overlay over Main's pages (ScanResultFragment). */
@RunWith(RobolectricTestRunner::class)
class ResultOverlayTest {
    /**
     * Looked up in Koin's global context on each use, so the tests see the repository instance the
     * activity uses.
     */
    private val repository get() = GlobalContext.get().get<AppRepository>()

    /**
     * Up to 1500 rounds, each idling the main looper and then sleeping 20 ms, give a condition
     * about 30 seconds before the test fails with the named wait.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun scanPendingWhenMainStartsIsSavedAndShownInTheOverlayWhichCloses() {
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        // The barcode is placed before the activity is built, so Main finds a scan waiting when it
        // starts.
        repository.pendingResult = Barcode("WIFI:S:Home;T:WPA;P:secret;;", Barcode.TYPE_WIFI, Barcode.FORMAT_QR_CODE, Rect(), null)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        val overlay = main.binding.fgContainerView
        fun text(id: Int) = overlay.findViewById<TextView>(id)?.text?.toString().orEmpty()

        waitUntil("the overlay's result") { text(R.id.result_date).isNotEmpty() }
        assertEquals(View.VISIBLE, overlay.visibility)
        // The fragment on screen is the same instance that Main keeps as scanResultFragment.
        assertTrue(main.supportFragmentManager.fragments.any { it is ScanResultFragment && it === main.scanResultFragment })
        // The Wi-Fi text becomes three labelled lines from the S, T and P fields, and the date
        // line ends with the format name.
        assertEquals("Network Name: Home\nType: WPA\nPassword: secret", text(R.id.result_text))
        assertTrue(text(R.id.result_date).endsWith(", QR_CODE"))
        val list = overlay.findViewById<RecyclerView>(R.id.result_actions)!!
        // The RecyclerView creates its item views only after a measure and layout pass; a 1000 by
        // 4000 box is tall enough for all four rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        assertEquals(listOf("Wi-Fi settings", "Copy password", "Copy", "Share"),
            (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        // The scan is saved as a row and taken off the hand-over, so it is not shown again.
        val row = runBlocking(Dispatchers.IO) { repository.dao.getAllItems(1).first() }
        assertEquals("Wifi", row!!.type)
        assertEquals("QR_CODE", row.editableType)
        assertNull(repository.pendingResult)

        // Closing hides the container and removes the fragment from the manager.
        overlay.findViewById<View>(R.id.result_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(main.supportFragmentManager.fragments.none { it is ScanResultFragment })
    }

    @Test
    fun overlayActionRowCopiesThePasswordAndTheStarSavesTheRowAsFavourite() {
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        repository.pendingResult = Barcode("WIFI:S:Cafe;T:WPA;P:latte42;;", Barcode.TYPE_WIFI, Barcode.FORMAT_QR_CODE, Rect(), null)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        val overlay = main.binding.fgContainerView
        waitUntil("the overlay's result") { overlay.findViewById<TextView>(R.id.result_date)?.text?.isNotEmpty() == true }
        val list = overlay.findViewById<RecyclerView>(R.id.result_actions)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(1100)) // taps count once a second

        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "Copy password" }.performClick()
        looper.idle()
        // Only the password, latte42, is on the clipboard, not the whole Wi-Fi text.
        val clipboard = main.getSystemService(ClipboardManager::class.java)!!
        assertEquals("latte42", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The copy tap just used the click gate, so the clock moves past the gap again before the
        // star tap.
        looper.idleFor(Duration.ofMillis(1100))
        overlay.findViewById<View>(R.id.result_fav)!!.performClick()
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast())
        // The toast appears at once, but isFav reaches the row later, so the row is polled.
        waitUntil("the favourite saved to the row") {
            runBlocking(Dispatchers.IO) { repository.dao.getAllItems(1).first() }?.isFav == 1
        }
    }

    /**
     * Sets the flags and the waiting barcode, builds Main and returns its overlay container;
     * callers wait for the result themselves.
     */
    private fun overlayFor(barcode: Barcode): View {
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        repository.pendingResult = barcode
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        return main.binding.fgContainerView
    }

    @Test
    fun overlaySendsTheScannedEmailAndAnSmsWithoutBodyGetsAnEmptyText() {
        fun sent(barcode: Barcode, label: String): Intent {
            val main = overlayFor(barcode).context as MainActivity
            waitUntil("the overlay's result") { main.binding.fgContainerView.findViewById<TextView>(R.id.result_date)?.text?.isNotEmpty() == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // taps count once a second
            // Drains the intents already started, so the next one read is the one the action
            // starts.
            while (shadowOf(main).nextStartedActivity != null) Unit
            // The label as the action rows send it to ScanResultFragmentActions.
            main.scanResultFragment!!.viewModel.actions.emit(ActionEvent(ClickedContent(label)))
            return shadowOf(main).nextStartedActivity!!
        }
        // The address arrives as a one-item EXTRA_EMAIL array, and the percent-encoded body
        // "See%20you" arrives decoded as "See you".
        val mail = sent(Barcode("mailto:bob@example.com?subject=Hi&body=See%20you", Barcode.TYPE_EMAIL, Barcode.FORMAT_QR_CODE, Rect(), null), "Send message")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("bob@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT))
        val sms = sent(Barcode("SMSTO:+4912345", Barcode.TYPE_SMS, Barcode.FORMAT_QR_CODE, Rect(), null), "Send SMS")
        // The plus sign is percent-encoded in the smsto URI. With no message, sms_body is an empty
        // string and not missing.
        assertEquals("smsto:%2B4912345", sms.dataString)
        assertEquals("", sms.getStringExtra("sms_body"))
    }

    @Test
    fun overlayShowsALinksPageTitleUnderIt() {
        // The title is fetched from a local page. The overlay shows it as the sub-text, while the
        // URL stays as the main text.
        MockWebServer().use { page ->
            page.enqueue(MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><title>Local Page</title></head></html>"))
            val url = page.url("/").toString()
            val overlay = overlayFor(Barcode(url, Barcode.TYPE_URL, Barcode.FORMAT_QR_CODE, Rect(), null))
            waitUntil("the page title") { overlay.findViewById<TextView>(R.id.result_sub_text)?.text?.toString() == "Local Page" }
            assertEquals(url, overlay.findViewById<TextView>(R.id.result_text)!!.text.toString())
        }
    }

    @Test
    fun overlayFillsTheProductCardForAProductCode() {
        // Both product APIs point at the local server for this test only; use closes the server
        // when the block ends.
        ProductApiServer(File(javaClass.classLoader!!.getResource("products.json")!!.toURI())).use { server ->
            ApiSettings.openFoodBaseUrl = server.baseUrl
            ApiSettings.searchUpcBaseUrl = server.baseUrl
            val overlay = overlayFor(Barcode("3017620422003", Barcode.TYPE_PRODUCT, Barcode.FORMAT_EAN_13, Rect(), null))
            fun text(id: Int) = overlay.findViewById<TextView>(id)?.text?.toString().orEmpty()
            // The card counts as filled once it is visible and the loading shimmer is gone.
            waitUntil("the product card") {
                overlay.findViewById<View>(R.id.result_product)!!.visibility == View.VISIBLE &&
                    overlay.findViewById<View>(R.id.result_shimmer)!!.visibility == View.GONE
            }
            assertEquals("3017620422003", text(R.id.result_product_code))
            assertEquals("Nutella - Ferrero - 400 g", text(R.id.result_product_name))
            // The nutri score "e" is shown upper-case after a label.
            assertEquals("Nutri Score: E", text(R.id.result_product_value))
        }
    }
}
