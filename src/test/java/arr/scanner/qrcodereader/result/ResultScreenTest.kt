/*
 * Robolectric tests that drive ScanResultActivity in the two ways it is started: a fresh scan
 * placed in the repository's pendingResult, or a stored row opened by id through the "key_qr_id"
 * extra. The helpers pump the main looper while database and network work finishes on other
 * threads. They also lay out the actions RecyclerView so its rows exist as views, and click a row
 * by its label. Each test then checks the shown texts, the row saved through the AppRepository
 * taken from Koin, toasts, dialogs and the intents the actions start. Product and link tests point
 * ApiSettings or the scanned URL at local servers so lookups answer from fixture data, and several
 * tests open the process-wide tap gates (ViewUtils.clickEnabled, QrCodeUtils.autoSave) before
 * tapping.
 */
package arr.scanner.qrcodereader.result

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.database.AppRepository
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.api.ApiSettings
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import productapi.ProductApiServer
import java.io.File
import java.time.Duration

/** The scan result screen, started as the scan side and the history lists start it. */
@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    /**
     * The application context, used to build the open-by-id intent, read string resources and
     * reach the clipboard service.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, not a stored value, so each access asks Koin's global context for the
     * AppRepository registered at that moment.
     */
    private val repository get() = GlobalContext.get().get<AppRepository>()

    /** Lets the screen's IO work and the database answer while the main looper runs. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // At most 1500 rounds of a 20 ms sleep, roughly 30 seconds plus idling time, before the
        // wait fails with the given label.
        repeat(1500) {
            // Idling runs the callbacks posted to the main thread, so results handed back from
            // background threads reach the views before the condition is read.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The sleep gives real time to threads the main looper does not control, such as
            // database and HTTP work.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * pendingResult is set before the activity is built, so it is already in place when setup()
     * runs the screen through creation and resume.
     */
    private fun scan(raw: String, type: Int, format: Int): ScanResultActivity {
        repository.pendingResult = Barcode(raw, type, format, Rect(), null)
        return Robolectric.buildActivity(ScanResultActivity::class.java).setup().get()
    }

    /**
     * The model is saved on the IO dispatcher because Room rejects queries on the main thread, and
     * the id 1 in the intent matches the first row inserted into an empty table.
     */
    private fun open(model: MyQrModel): ScanResultActivity {
        runBlocking(Dispatchers.IO) { repository.save(model) }
        val intent = Intent(context, ScanResultActivity::class.java).putExtra("key_qr_id", 1)
        return Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get()
    }

    /**
     * Takes only the first emission of the DAO's flow, so it returns whatever row with that id is
     * stored at that moment; the tests compare it with null to tell whether the save has happened
     * yet.
     */
    private fun row(id: Int) = runBlocking(Dispatchers.IO) { repository.dao.getAllItems(id).first() }

    private fun labels(activity: ScanResultActivity): List<String> {
        // The action rows are only created as child views after a measure and layout pass, so
        // childCount is 0 until then.
        val list = activity.findViewById<RecyclerView>(R.id.result_actions)!!
        list.measure(0, 0)
        // A 1000 by 4000 box is tall enough to hold every action row, so each label is returned;
        // each child is cast to TextView because each action row is a plain TextView.
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun click(activity: ScanResultActivity, label: String) {
        val list = activity.findViewById<RecyclerView>(R.id.result_actions)!!
        // The labels call is made for its layout side effect, and first below throws if no row
        // carries the label.
        labels(activity)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == label }.performClick()
        // Runs the work the click posted to the main thread before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: ScanResultActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun freshWifiScanIsSavedAndShownAsNetworkDetails() {
        // A Wi-Fi payload with network name Home, security WPA and password secret, handed over as
        // a fresh QR scan.
        val activity = scan("WIFI:S:Home;T:WPA;P:secret;;", Barcode.TYPE_WIFI, Barcode.FORMAT_QR_CODE)
        // The saved row and the date line can appear at different times, so the wait needs both.
        waitUntil("the saved row") { row(1) != null && text(activity, R.id.result_date).isNotEmpty() }
        assertEquals("Network Name: Home\nType: WPA\nPassword: secret", text(activity, R.id.result_text))
        assertEquals("Wifi", row(1)!!.type)
        // The date part is the current time, so only the ", QR_CODE" suffix that follows it is
        // checked.
        assertTrue(text(activity, R.id.result_date).endsWith(", QR_CODE"))
    }

    @Test
    fun storedEmailOpenedByIdShowsItsRowAndFavouriteIsSaved() {
        // The stored row carries its own editableType and dateTime, which the screen must show
        // instead of deriving new ones.
        val activity = open(
            MyQrModel(scannedData = "MATMSG:TO:ann@example.com;SUB:Hi;BODY:See you;;", type = "Email",
                editableType = "Ann's mail", format = "QR_CODE", dateTime = "12 Dec 2026 10:00")
        )
        // The caption stays empty until the stored row has been read and shown.
        waitUntil("the stored row") { text(activity, R.id.result_caption).isNotEmpty() }
        assertEquals("Ann's mail", text(activity, R.id.result_caption))
        // The date line is the stored dateTime followed by ", " and the format name.
        assertEquals("12 Dec 2026 10:00, QR_CODE", text(activity, R.id.result_date))
        assertTrue(text(activity, R.id.result_text).startsWith("ann@example.com"))
        // The action labels are compared as an ordered list, so the order of the e-mail actions is
        // part of the check.
        assertEquals(listOf("Send e-mail", "Add to contacts", "Copy"), labels(activity))

        activity.findViewById<View>(R.id.result_fav)!!.performClick()
        // The favourite flag is written off the main thread, so the test waits until the stored
        // row shows isFav 1.
        waitUntil("the favourite saved") { row(1)!!.isFav == 1 }
        assertEquals(context.getString(R.string.fav_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wifiActionsOpenSettingsAndCopyThePassword() {
        val activity = scan("WIFI:S:Cafe;T:WPA;P:latte42;;", Barcode.TYPE_WIFI, Barcode.FORMAT_QR_CODE)
        waitUntil("the actions") { labels(activity).isNotEmpty() }
        // An ordered list, so the Wi-Fi actions must appear in exactly this order.
        assertEquals(listOf("Wi-Fi settings", "Copy password", "Copy", "Share"), labels(activity))
        click(activity, "Copy password")
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // Copy password puts only the password from the P: field on the clipboard, not the whole
        // payload.
        assertEquals("latte42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // a second tap within a second is ignored
        click(activity, "Wi-Fi settings")
        // nextStartedActivity takes the oldest recorded start, which is the settings screen opened
        // by this tap.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun productCodeFillsTheCardFromTheProductApis() {
        // The fixture server is closed by use at the end of the block, whatever the outcome.
        ProductApiServer(File(javaClass.classLoader!!.getResource("products.json")!!.toURI())).use { server ->
            ApiSettings.openFoodBaseUrl = server.baseUrl
            ApiSettings.searchUpcBaseUrl = server.baseUrl
            val activity = scan("3017620422003", Barcode.TYPE_PRODUCT, Barcode.FORMAT_EAN_13)
            // Each render (the fresh scan, then its saved row) looks the code up once.
            waitUntil("the product card") {
                // The card is done only when the product view is shown and the loading shimmer is
                // hidden; either alone can hold while a lookup is still running.
                activity.findViewById<View>(R.id.result_product)!!.visibility == View.VISIBLE &&
                    activity.findViewById<View>(R.id.result_shimmer)!!.visibility == View.GONE
            }
            // The name and value lines must match what the fixture entry for this EAN-13 code
            // produces.
            assertEquals("Nutella - Ferrero - 400 g", text(activity, R.id.result_product_name))
            assertEquals("Nutri Score: E", text(activity, R.id.result_product_value))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.result_shimmer)!!.visibility)
        }
    }

    @Test
    fun unknownProductHidesTheCardAndShowsTheCode() {
        ProductApiServer(File(javaClass.classLoader!!.getResource("products.json")!!.toURI())).use { server ->
            ApiSettings.openFoodBaseUrl = server.baseUrl
            ApiSettings.searchUpcBaseUrl = server.baseUrl
            // An EAN-8 code the fixture file has no entry for.
            val activity = scan("96385074", Barcode.TYPE_PRODUCT, Barcode.FORMAT_EAN_8)
            waitUntil("the code") { row(1) != null && text(activity, R.id.result_text) == "96385074" }
            // Both lookups (one per render) answer nothing: the shimmer ends and the text stays.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.result_shimmer)!!.visibility)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.result_text)!!.visibility)
            // The product card stays hidden while the raw code stays visible as plain text.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.result_product)!!.visibility)
            assertEquals("96385074", text(activity, R.id.result_text))
        }
    }

    @Test
    fun linkShowsThePageTitleUnderIt() {
        MockWebServer().use { page ->
            page.enqueue(MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><title>Local Page</title></head></html>"))
            page.enqueue(MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><title>Local Page</title></head></html>"))
            // The page's root URL is itself the scanned text, so the title lookup goes to this
            // local server.
            val url = page.url("/").toString()
            val activity = scan(url, Barcode.TYPE_URL, Barcode.FORMAT_QR_CODE)
            waitUntil("the page title") { text(activity, R.id.result_sub_text) == "Local Page" }
            assertEquals(url, text(activity, R.id.result_text))
        }
    }

    @Test
    fun backLeavesTheScreen() {
        val activity = scan("hello", Barcode.TYPE_TEXT, Barcode.FORMAT_QR_CODE)
        activity.findViewById<View>(R.id.result_back)!!.performClick()
        // The back button finishes the activity at once, without any looper idling.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingTheNameRenamesTheRowAndAnEmptyNameIsRefused() {
        // Both process-wide tap gates are opened, since an earlier test may have left them shut.
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        val activity = open(
            MyQrModel(scannedData = "hello", type = "Text", editableType = "Note",
                format = "QR_CODE", dateTime = "12 Dec 2026 10:00")
        )
        waitUntil("the stored row") { text(activity, R.id.result_caption) == "Note" }
        // Tapping the caption opens the rename dialog, which the following idle lets appear.
        activity.findViewById<View>(R.id.result_caption)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()!!
        val input = sheet.findViewById<EditText>(R.id.rename_input)!!
        // The rename field starts with the current name.
        assertEquals("Note", input.text.toString())

        // Whitespace only counts as empty: the name is refused with a toast and the dialog stays
        // open.
        input.setText("  ")
        sheet.findViewById<View>(R.id.rename_confirm)!!.performClick()
        assertEquals(context.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.isShowing)

        input.setText("Shopping list")
        sheet.findViewById<View>(R.id.rename_confirm)!!.performClick()
        assertEquals(context.getString(R.string.renamed_successfully), ShadowToast.getTextOfLatestToast())
        // The rename is stored off the main thread, so the row and the caption are each awaited in
        // turn.
        waitUntil("the renamed row") { row(1)!!.editableType == "Shopping list" }
        waitUntil("the new name shown") { text(activity, R.id.result_caption) == "Shopping list" }
        // A valid name closes the dialog once it is accepted.
        assertTrue(!sheet.isShowing)
    }

    @Test
    fun freshScanIsNamedByItsFormatAndTheNameOpensTheRename() {
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        // A fresh CODE_128 text scan with no stored name.
        val activity = scan("BARS-128-XYZ", Barcode.TYPE_TEXT, Barcode.FORMAT_CODE_128)
        waitUntil("the saved row") { row(1) != null && text(activity, R.id.result_caption).isNotEmpty() }
        // A fresh scan takes its format's name as its caption, and that name is also saved as the
        // row's editableType.
        assertEquals("CODE_128", text(activity, R.id.result_caption))
        assertEquals("CODE_128", row(1)!!.editableType)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // a tap within a second of the last is ignored
        activity.findViewById<View>(R.id.result_caption)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The rename dialog opened from a fresh scan is prefilled with the format name.
        assertEquals("CODE_128", ShadowDialog.getLatestDialog()!!.findViewById<EditText>(R.id.rename_input)!!.text.toString())
    }

    @Test
    fun mapDirectionsSmsCallLinkAndEmailActionsStartTheirIntents() {
        // Each call builds a new screen for one payload, taps one action and returns the intent
        // that tap started.
        fun action(raw: String, type: Int, label: String): Intent {
            // The gate is opened again before each scan, since the tap in the previous call can
            // leave it shut.
            app.intent.ViewUtils.clickEnabled = true
            val activity = scan(raw, type, Barcode.FORMAT_QR_CODE)
            waitUntil("the actions") { labels(activity).contains(label) }
            click(activity, label)
            return shadowOf(activity).nextStartedActivity!!
        }
        // A geo: payload with latitude 48.85 and longitude 2.35; the map intent must carry the
        // latitude.
        val map = action("geo:48.85,2.35", Barcode.TYPE_GEO, "Show on map")
        assertEquals(Intent.ACTION_VIEW, map.action)
        assertTrue(map.dataString!!.contains("48.85"))
        assertTrue(action("geo:48.85,2.35", Barcode.TYPE_GEO, "Directions").dataString!!.contains("48.85"))
        val sms = action("SMSTO:+4912345:Hi there", Barcode.TYPE_SMS, "Send SMS")
        assertTrue(sms.dataString!!.contains("4912345"))
        // An SMSTO payload without a message part still gives an sms_body extra, as an empty
        // string rather than null.
        assertEquals("", action("SMSTO:+4912345", Barcode.TYPE_SMS, "Send SMS").getStringExtra("sms_body"))
        assertTrue(action("tel:+4912345", Barcode.TYPE_PHONE, "Call").dataString!!.contains("4912345"))
        val link = action("https://example.com/menu", Barcode.TYPE_URL, "Open link")
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.com/menu", link.dataString)
        app.consent.QrCodeUtils.autoSave = true // the e-mail action's one-shot gate
        // The mailto payload carries subject and body as query parameters; the address must become
        // the one entry of EXTRA_EMAIL.
        val mail = action("mailto:bob@example.com?subject=Hi&body=See%20you", Barcode.TYPE_EMAIL, "Send e-mail")
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("bob@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun booksShoppingWebSearchContactAndCalendarActionsStartTheirIntents() {
        // ApiSettings points at the local fixture server for the whole block, so any product
        // lookups these scans start answer from products.json.
        ProductApiServer(File(javaClass.classLoader!!.getResource("products.json")!!.toURI())).use { server ->
            ApiSettings.openFoodBaseUrl = server.baseUrl
            ApiSettings.searchUpcBaseUrl = server.baseUrl
            // Like the previous test's helper, but with a format argument so ISBN scans can be
            // EAN-13.
            fun action(raw: String, type: Int, format: Int, label: String): Intent {
                app.intent.ViewUtils.clickEnabled = true
                val activity = scan(raw, type, format)
                waitUntil("the actions") { labels(activity).contains(label) }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // taps count once a second
                click(activity, label)
                return shadowOf(activity).nextStartedActivity!!
            }
            // One ISBN serves the three search actions, and each must carry it in the intent it
            // starts.
            val isbn = "9780306406157"
            val books = action(isbn, Barcode.TYPE_ISBN, Barcode.FORMAT_EAN_13, "Search books").dataString!!
            assertTrue(books, books.contains("books.google.com") && books.contains(isbn))
            val shop = action(isbn, Barcode.TYPE_ISBN, Barcode.FORMAT_EAN_13, "Search shopping").dataString!!
            assertTrue(shop, shop.contains("tbm=shop") && shop.contains(isbn))
            val web = action(isbn, Barcode.TYPE_ISBN, Barcode.FORMAT_EAN_13, "Web search")
            // Web search uses the platform's web search action with the code as the query extra,
            // not a URL.
            assertEquals(Intent.ACTION_WEB_SEARCH, web.action)
            assertEquals(isbn, web.getStringExtra("query"))

            // A MECARD contact with a name, a phone number and an e-mail address.
            val contact = action("MECARD:N:Jane Doe;TEL:+4912345;EMAIL:jane@example.com;;", Barcode.TYPE_CONTACT_INFO,
                Barcode.FORMAT_QR_CODE, "Add to contacts")
            // Add to contacts starts the contacts insert action with the phone and e-mail placed
            // in its standard extras.
            assertEquals(ContactsContract.Intents.Insert.ACTION, contact.action)
            assertEquals("+4912345", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE))
            assertEquals("jane@example.com", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL))

            // A VEVENT running from 09:00 to 09:15 on one day, with a title, place and
            // description.
            val event = action("BEGIN:VEVENT\nSUMMARY:Standup\nLOCATION:Room 4\nDESCRIPTION:Daily\n" +
                "DTSTART:20261214T090000\nDTEND:20261214T091500\nEND:VEVENT", Barcode.TYPE_CALENDAR_EVENT,
                Barcode.FORMAT_QR_CODE, "Add to calendar")
            assertEquals(Intent.ACTION_INSERT, event.action)
            assertEquals("Standup", event.getStringExtra(CalendarContract.Events.TITLE))
            assertEquals("Room 4", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
            // The two times must differ by 15 minutes: 09:15 minus 09:00 gives 15 × 60 × 1000 =
            // 900000 ms.
            assertTrue(event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0L) -
                event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0L) == 15 * 60 * 1000L)
        }
    }
}
