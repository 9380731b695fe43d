/*
 * Robolectric tests of the barcode creation screen, driven through its pager tabs. open builds and
 * resumes the activity. tab shows one page and finds its single text field and its single
 * clickable text button. created reads the created rows through the QrDao that Koin provides.
 * Saves reach the database off the main thread, so awaitCreated alternates main-looper idling with
 * short sleeps until enough rows appear. Clicks pass a time-based gate and the process-wide flags
 * app.intent.ViewUtils.clickEnabled and app.consent.QrCodeUtils.autoSave, so the tests move the
 * clock two seconds between clicks and set the flags again where earlier tests may have left them
 * off.
 */
package arr.scanner.qrcodereader.barcode

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.adapter.HistoryQrItem
import app.database.QrDao
import app.history.CreatedHistoryViewModel
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.create.barcode.CreateBarcodeActivity
import hz.scanner.two.basemodule.fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreateBarcodeTest {
    /**
     * Runs only the main-looper tasks already due and does not move the clock; idleFor is used
     * where a delay has to pass.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // A save closes the click gate for 500 ms; let it reopen before the next test class runs.
    @After
    fun clicksReopen() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * setup() drives the activity through create, start and resume, so its views and pager exist
     * when it returns.
     */
    private fun open(): CreateBarcodeActivity {
        val activity = Robolectric.buildActivity(CreateBarcodeActivity::class.java).setup().get()
        // The tabs refuse a click within a second of the clock's start, as after a previous click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /** Shows the tab at [position] and gives its text field and create button. */
    private fun tab(activity: CreateBarcodeActivity, position: Int): Pair<EditText, TextView> {
        // Switching without smooth scrolling lets a single idle() attach the page.
        activity.binding.pager.setCurrentItem(position, false)
        idle()
        // The page's fragment is found by the tag "f" plus its position; the cast fails if that
        // page is not a BaseFragment.
        val fragment = activity.supportFragmentManager.findFragmentByTag("f$position") as BaseFragment<*>
        val root = fragment.requireView()
        // single() throws when the page has no EditText or more than one, so a layout change that
        // adds a field breaks every test using this helper.
        val edit = all(root).filterIsInstance<EditText>().single()
        // The create button is the one clickable TextView that is not an EditText; a second such
        // view on the page makes single() throw.
        val button = all(root).filter { it is TextView && it !is EditText && it.isClickable }.single() as TextView
        return edit to button
    }

    /**
     * Lists the view and all its descendants depth-first, each parent before its children,
     * ViewGroups included.
     */
    private fun all(view: android.view.View): List<android.view.View> =
        if (view is android.view.ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) }
        else listOf(view)

    /**
     * Blocks the test thread on the IO dispatcher for the first value of the created-items flow.
     */
    private fun created(): List<MyQrModel> = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<QrDao>().getCreatedItems().first()
    }

    /** Waits for the insert the view model runs off the main thread. */
    private fun awaitCreated(count: Int): List<MyQrModel> {
        // Up to 1500 rounds with a 20 ms sleep each, about 30 seconds plus idling; it returns as
        // soon as at least count rows exist.
        repeat(1500) {
            idle()
            val rows = created()
            if (rows.size >= count) return rows
            Thread.sleep(20)
        }
        // On timeout it returns what is there, so the caller's own assertion reports the
        // shortfall.
        return created()
    }

    @Test
    fun tabsFollowTheFormatsInTheCodesOrder() {
        val activity = open()
        // Titles are read in tab order, so the expected list fixes both the names and their order.
        val titles = (0 until activity.binding.tabs.tabCount).map { activity.binding.tabs.getTabAt(it)!!.text.toString() }
        assertEquals(
            listOf("Aztec", "Codabar", "Code 128", "Code 39", "Code 93", "Data Matrix", "EAN-13", "EAN-8", "ITF", "PDF417", "UPC-A", "UPC-E"),
            titles
        )
    }

    @Test
    fun createButtonEnablesByEachFormatsLengthRule() {
        val activity = open()
        // position to (longest refused text, shortest accepted text)
        val rules = mapOf(
            0 to ("" to "a"), 1 to ("" to "a"), 2 to ("" to "a"), 3 to ("" to "a"), 4 to ("" to "a"),
            5 to ("" to "a"), 6 to ("12345678901" to "123456789012"), 7 to ("123456" to "1234567"),
            8 to ("123" to "1234"), 9 to ("" to "a"), 10 to ("1234567890" to "12345678901"), 11 to ("123456" to "1234567")
        )
        // For example, tab 6 (EAN-13) must stay off with 11 digits and turn on with 12, and tab 8
        // (ITF) is off with 3 and on with 4; tabs whose refused text is "" need only one
        // character.
        for ((position, texts) in rules) {
            val (edit, button) = tab(activity, position)
            // Typing "x" first makes each refused text a real change from a non-empty field, so
            // the disabled state comes from the rule and not from the tab's starting state.
            edit.setText("x")
            edit.setText(texts.first)
            assertFalse("tab $position with '${texts.first}'", button.isEnabled)
            edit.setText(texts.second)
            assertTrue("tab $position with '${texts.second}'", button.isEnabled)
        }
    }

    @Test
    fun ean13RefusesAWrongCheckDigitThenSavesAGoodCodeAndCloses() {
        val activity = open()
        val (edit, button) = tab(activity, 6)
        // A 13-digit value whose check digit is refused at click time: a toast shows and the
        // screen stays open.
        edit.setText("5901234123458")
        button.performClick()
        idle()
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Moves the clock two seconds so the click gate opens again before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Twelve digits pass, and the row keeps the text exactly as typed, without a thirteenth
        // digit.
        edit.setText("590123412345")
        button.performClick()
        val row = awaitCreated(1).single()
        // The interstitial stand-in never fills, so the save runs at once and the screen closes.
        assertEquals("590123412345", row.scannedData)
        assertEquals("EAN_13", row.format)
        assertEquals("Product", row.type)
        assertEquals(1, row.isCreated)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theOtherFormatsSaveAGoodValueUnderTheirFormat() {
        // Opens the gates again for the clicks below, one per format.
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        // Positions 3, 6 and 9 are not in this list; other tests in this class cover them.
        val goodValues = listOf(
            0 to ("hello aztec" to "AZTEC"), 1 to ("123456" to "CODABAR"), 2 to ("abc-128" to "CODE_128"),
            4 to ("CODE93" to "CODE_93"), 5 to ("hello matrix" to "DATA_MATRIX"), 7 to ("1234567" to "EAN_8"),
            8 to ("1234" to "ITF"), 10 to ("01234567890" to "UPC_A"), 11 to ("0123456" to "UPC_E")
        )
        for ((index, entry) in goodValues.withIndex()) {
            val (position, value) = entry
            // Each format gets a fresh activity, since a good save finishes the one it ran in.
            val (edit, button) = tab(open(), position)
            edit.setText(value.first)
            button.performClick()
            // Rows pile up across rounds in the same database, so round index expects index + 1
            // rows and picks this round's row by its format.
            val rows = awaitCreated(index + 1)
            assertEquals("tab $position", index + 1, rows.size)
            assertEquals(value, rows.first { it.format == value.second }.let { it.scannedData to it.format })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
    }

    @Test
    fun itfRefusesLettersAndPdf417IsStoredUnderItsName() {
        val activity = open()
        val (itf, itfButton) = tab(activity, 8)
        // Four characters meet ITF's length rule, so the button is on and the letters are refused
        // only at the click: a toast, no row, and the screen stays open.
        itf.setText("12AB")
        itfButton.performClick()
        idle()
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertTrue(created().isEmpty())
        assertFalse(activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The same activity is reused for tab 9, because the refused ITF save left it open.
        val (pdf, pdfButton) = tab(activity, 9)
        pdf.setText("hello pdf")
        pdfButton.performClick()
        val row = awaitCreated(1).single()
        assertEquals("PDF417", row.format)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun code39DropsPunctuationAndItsCodeShowsInTheCreatedHistory() {
        // Earlier tests in the same process may leave the process-wide tap gates shut.
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        val activity = open()
        val (edit, button) = tab(activity, 3)
        // The field ends up empty rather than "AB1", so the whole text is dropped and the empty
        // field keeps the button off.
        edit.setText("AB-1")
        assertEquals("", edit.text.toString())
        assertFalse(button.isEnabled)
        edit.setText("ABC123")
        button.performClick()
        awaitCreated(1)

        // The created-history view model comes from Koin; its uiState is polled up to 1500 times
        // until a HistoryQrItem appears.
        val history = GlobalContext.get().get<CreatedHistoryViewModel>()
        var rows = emptyList<MyQrModel>()
        for (i in 0 until 1500) {
            idle()
            // uiState may hold other item kinds; only HistoryQrItem entries carry a row.
            rows = history.uiState.value!!.filterIsInstance<HistoryQrItem>().map { it.qrModel }
            if (rows.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals(listOf("ABC123"), rows.map { it.scannedData })
        assertEquals("CODE_39", rows.single().format)
        // Code 39 stores its code itself; the screen stays open for another one.
        assertFalse(activity.isFinishing)
        // No other screen is started after the save.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
