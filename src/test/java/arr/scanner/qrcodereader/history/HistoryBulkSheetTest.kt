/*
 * Checks the history page's bulk sheet, which acts on every row of the visible Scanned tab.
 * openBulkSheet saves two scanned rows on different days plus one created row. It then opens
 * main's history page, waits for the tab's labels and opens the sheet through the page's sort
 * item. Each test presses one sheet option and checks the shared text, the shared file, the stored
 * rows, or the MediaStore entry and its toast. The created row is the control: every action must
 * leave it out.
 */
package arr.scanner.qrcodereader.history

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.history.HistoryScreen.idle
import arr.scanner.qrcodereader.history.HistoryScreen.labels
import arr.scanner.qrcodereader.history.HistoryScreen.open
import arr.scanner.qrcodereader.history.HistoryScreen.pause
import arr.scanner.qrcodereader.history.HistoryScreen.save
import arr.scanner.qrcodereader.history.HistoryScreen.settle
import arr.scanner.qrcodereader.history.HistoryScreen.shared
import arr.scanner.qrcodereader.history.HistoryScreen.sharedFile
import arr.scanner.qrcodereader.history.HistoryScreen.stored
import arr.scanner.qrcodereader.history.HistoryScreen.tab
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** History job 7: the page menu's bulk sheet acts on every row of the tab shown. */
@RunWith(RobolectricTestRunner::class)
class HistoryBulkSheetTest {

    /** Two scanned rows and a created one; the Scanned tab's bulk sheet open. */
    private fun openBulkSheet(): Triple<MainActivity, ScannedHistoryFragment, BottomSheetDialog> {
        // The rows differ in showData and scannedData, so the asserts reveal which field each
        // action uses. Share sends showData, while CSV sends scannedData along with dateTime and
        // format.
        save(
            MyQrModel(showData = "first", scannedData = "one", timeInMillis = 1, date = "12 Dec 2026", dateTime = "12 Dec 2026 09:00", format = "QR_CODE"),
            MyQrModel(showData = "second", scannedData = "two", timeInMillis = 2, date = "13 Dec 2026", dateTime = "13 Dec 2026 10:00", format = "EAN_13"),
            MyQrModel(showData = "made", scannedData = "made", timeInMillis = 3, date = "13 Dec 2026", isCreated = 1),
        )
        val (main, page) = open()
        val scanned = tab<ScannedHistoryFragment>(page)
        // Four labels are the two date headers and the two scanned rows; the created row adds
        // none.
        settle { labels(scanned).size == 4 }
        pause()
        // On this page the sort item is the one that opens the bulk sheet.
        page.onMenuItemSelected(RoboMenuItem(R.id.sort))
        settle { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        idle(300) // the tab's rows load on IO
        return Triple(main, scanned, ShadowDialog.getLatestDialog() as BottomSheetDialog)
    }

    @Test
    fun shareAllSendsEveryScannedRowsTextAndNotTheCreatedOne() {
        val (main, _, sheet) = openBulkSheet()
        sheet.findViewById<View>(R.id.sheet_share)!!.performClick()
        // Rows come newest first, second (time 2) then first (time 1), each followed by a blank
        // line, and made is left out.
        assertEquals("second\n\nfirst\n\n", shared(main).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deleteAllEmptiesTheScannedTabAfterTheConfirm() {
        val (main, scanned, sheet) = openBulkSheet()
        sheet.findViewById<View>(R.id.sheet_delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait needs both the database and the tab's labels to change, since the list
        // refreshes only after the delete.
        settle { stored().size == 1 && labels(scanned).isEmpty() }
        // Only the created row survives, so deleting everything stays within the Scanned tab.
        assertEquals(listOf("made"), stored().map { it.scannedData })
        assertEquals(emptyList<Any?>(), labels(scanned))
        assertEquals(main.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun csvShareSendsEveryScannedRow() {
        val (main, _, sheet) = openBulkSheet()
        sheet.findViewById<View>(R.id.sheet_csv)!!.performClick()
        settle { ShadowDialog.getLatestDialog() !== sheet }
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.export_csv_share)!!.performClick()
        // The file has a header line, then one line per row newest first, with the text quoted and
        // dateTime and format left bare.
        assertEquals("dateTime,format,text\n13 Dec 2026 10:00,EAN_13,\"two\"\n12 Dec 2026 09:00,QR_CODE,\"one\"\n", sharedFile(main))
    }

    @Test
    fun txtSaveAddsADownloadsFileNamedAfterTheNewestDayWithItsToast() {
        val (main, _, sheet) = openBulkSheet()
        sheet.findViewById<View>(R.id.sheet_txt)!!.performClick()
        settle { ShadowDialog.getLatestDialog() !== sheet }
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.export_txt_save)!!.performClick()
        settle { ShadowToast.getTextOfLatestToast() == main.getString(R.string.text_saved_download_folder) }
        assertEquals(main.getString(R.string.text_saved_download_folder), ShadowToast.getTextOfLatestToast())
        // API 29 and up: one MediaStore Downloads entry, named after the newest row's date
        val saved = shadowOf(main.contentResolver).insertStatements.single().contentValues
        assertEquals("text/plain", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The name takes the date of the newest row, 13 Dec 2026, followed by an underscore,
        // digits and .txt.
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("13 Dec 2026_\\d+\\.txt")))
    }

    @Test
    fun csvSaveAddsADownloadsCsvNamedAfterTheNewestDayWithItsToast() {
        val (main, _, sheet) = openBulkSheet()
        sheet.findViewById<View>(R.id.sheet_csv)!!.performClick()
        settle { ShadowDialog.getLatestDialog() !== sheet }
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.export_csv_save)!!.performClick()
        // A CSV save from this sheet shows csv_saved, a different message from the one the
        // favourites row sheet shows.
        settle { ShadowToast.getTextOfLatestToast() == main.getString(R.string.csv_saved) }
        assertEquals(main.getString(R.string.csv_saved), ShadowToast.getTextOfLatestToast())
        val saved = shadowOf(main.contentResolver).insertStatements.single().contentValues
        assertEquals("text/csv", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The name follows the same rule as the TXT save, only with a .csv ending.
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("13 Dec 2026_\\d+\\.csv")))
    }
}
