/*
 * Robolectric tests of CreatedBarcodeActivity started by a text share. share builds an ACTION_SEND
 * intent with plain text, and the screen saves that text as a created QR and shows it. Saving and
 * display go through the IO dispatcher, so shown polls until the model and its content text are
 * present. The tests read rows through Koin's QrDao, then check the favourite and copy buttons
 * against the stored row, a toast and the clipboard.
 */
package arr.scanner.qrcodereader.create

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.database.QrDao
import app.ui.binding.ActivityAdBinding
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.createdBarcode.CreatedBarcodeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreatedBarcodeScreenTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun created(): List<MyQrModel> = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<QrDao>().getCreatedItems().first()
    }

    private fun share(text: String): CreatedBarcodeActivity {
        // The shared text travels in EXTRA_TEXT of an ACTION_SEND intent typed text/plain.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        return Robolectric.buildActivity(CreatedBarcodeActivity::class.java, send).setup().get()
    }

    /** Waits (IO-backed) until the screen shows its row. */
    private fun shown(activity: CreatedBarcodeActivity): ActivityAdBinding {
        // The cast fails if the screen's binding is not an ActivityAdBinding.
        val binding = activity.binding as ActivityAdBinding
        // Up to 300 rounds of 20 ms, about six seconds; it returns even if the row never shows,
        // leaving the assertions to fail.
        repeat(300) { if (activity.qrModel == null || binding.buttonInc.tvContent.text.isEmpty()) { idle(); Thread.sleep(20) } }
        return binding
    }

    @Test
    fun textSharedToTheAppIsSavedAsACreatedQrAndShown() {
        val activity = share("shared line\nsecond line")
        val binding = shown(activity)

        // single() fails if the share saved no row or more than one.
        val row = created().single()
        assertEquals("shared line\nsecond line", row.scannedData)
        // Both the stored and the shown text keep the line break.
        assertEquals("shared line\nsecond line", row.showData)
        assertEquals("QR_CODE", row.format)
        assertEquals("Text", row.type)
        assertEquals(1, row.isCreated)
        assertEquals("shared line\nsecond line", binding.buttonInc.tvContent.text.toString())
    }

    @Test
    fun favouriteMarksTheSharedRowAndCopyPutsItsTextOnTheClipboard() {
        // Opens the click gate for the favourite tap.
        app.intent.ViewUtils.clickEnabled = true
        val activity = share("https://example.test/page")
        val binding = shown(activity)

        binding.ivFavorite.performClick()
        var row = created().single()
        // The favourite is written off the main thread, so the row is read again up to 300 times
        // until isFav is 1.
        repeat(300) { if (row.isFav != 1) { idle(); Thread.sleep(20); row = created().single() } }
        assertEquals(1, row.isFav)
        // A favourite also gets a positive dateFavSorting.
        assertTrue(row.dateFavSorting > 0)
        assertEquals(activity.getString(R.string.added_to_favourite), ShadowToast.getTextOfLatestToast())

        binding.buttonInc.copyButton.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the full shared text on the clipboard as the first clip item.
        assertEquals("https://example.test/page", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
