/*
 * Checks the per-row sheet of the Scanned tab on a single stored row. openSheet saves greeting,
 * waits for its date header and row, and opens the sheet from the row's more button. exportSheet
 * moves on to the TXT or CSV sheet an option opens. Each test then checks what one action shares,
 * stores or toasts, with stored reading the database back after the change.
 */
package arr.scanner.qrcodereader.history

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.history.HistoryScreen.labels
import arr.scanner.qrcodereader.history.HistoryScreen.open
import arr.scanner.qrcodereader.history.HistoryScreen.pause
import arr.scanner.qrcodereader.history.HistoryScreen.row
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** History job 5: a row's "more" sheet (DetailSheetBinding) and its TXT / CSV sheet. */
@RunWith(RobolectricTestRunner::class)
class HistoryItemSheetTest {
    /**
     * Distinct showData, scannedData and editableType reveal which field each action uses. The
     * sheet title is editableType, share sends showData, and the exports use scannedData.
     */
    private val greeting = MyQrModel(
        showData = "Text: hello", scannedData = "hello", timeInMillis = 5, date = "13 Dec 2026",
        dateTime = "13 Dec 2026 10:00", format = "QR_CODE", type = "Text", editableType = "Greeting",
    )

    /** Main's history page with the one row, its more sheet open. */
    private fun openSheet(): Triple<MainActivity, ScannedHistoryFragment, BottomSheetDialog> {
        save(greeting)
        val (main, page) = open()
        val scanned = tab<ScannedHistoryFragment>(page)
        // The two labels are the date header and the row, so the row sits at index 1.
        settle { labels(scanned).size == 2 }
        pause()
        row(scanned, 1).findViewById<View>(R.id.historyItemMore)!!.performClick()
        settle { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        return Triple(main, scanned, ShadowDialog.getLatestDialog() as BottomSheetDialog)
    }

    /** The TXT (bottom group) or CSV (top group) sheet the item sheet's option opens. */
    private fun exportSheet(sheet: BottomSheetDialog, option: Int): BottomSheetDialog {
        sheet.findViewById<View>(option)!!.performClick()
        settle { ShadowDialog.getLatestDialog() !== sheet }
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    @Test
    fun theSheetShowsTheRowAndSharesItsText() {
        val (main, _, sheet) = openSheet()
        assertEquals("Greeting", sheet.findViewById<TextView>(R.id.sheet_name)!!.text.toString())
        assertEquals("Text: hello", sheet.findViewById<TextView>(R.id.sheet_text)!!.text.toString())
        sheet.findViewById<View>(R.id.sheet_share)!!.performClick()
        assertEquals("Text: hello", shared(main).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theSheetsHeartMakesTheRowAFavouriteWithItsToast() {
        val (main, _, sheet) = openSheet()
        sheet.findViewById<View>(R.id.sheet_fav)!!.performClick()
        // The heart writes isFav to the stored row, and the wait covers that write.
        settle { stored().single().isFav == 1 }
        assertEquals(1, stored().single().isFav)
        assertEquals(main.getString(R.string.added_to_favourite), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteInTheSheetRemovesTheRowWithItsToast() {
        val (main, scanned, sheet) = openSheet()
        // Unlike the day and bulk sheets, delete here opens no confirm dialog, and the row goes at
        // once.
        sheet.findViewById<View>(R.id.sheet_delete)!!.performClick()
        settle { stored().isEmpty() && labels(scanned).isEmpty() }
        assertEquals(emptyList<MyQrModel>(), stored())
        assertEquals(main.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun txtShareSendsTheRowsContentAsAFile() {
        val (main, _, sheet) = openSheet()
        val txt = exportSheet(sheet, R.id.sheet_txt)
        txt.findViewById<View>(R.id.export_txt_share)!!.performClick()
        // A single row's TXT file is its scannedData alone, with no trailing blank line, unlike
        // the day sheet's multi-row file.
        assertEquals("hello", sharedFile(main))
    }

    @Test
    fun csvShareSendsTheRowAsOneCsvLine() {
        val (main, _, sheet) = openSheet()
        val csv = exportSheet(sheet, R.id.sheet_csv)
        csv.findViewById<View>(R.id.export_csv_share)!!.performClick()
        // One header line and one row line, each ending in a newline, with the text quoted.
        assertEquals("dateTime,format,text\n13 Dec 2026 10:00,QR_CODE,\"hello\"\n", sharedFile(main))
    }

    @Test
    fun renameInTheSheetSavesTheNewNameAndRefusesAnEmptyOne() {
        val (main, _, sheet) = openSheet()
        sheet.findViewById<View>(R.id.sheet_rename)!!.performClick()
        settle { ShadowDialog.getLatestDialog() !== sheet }
        val edit = ShadowDialog.getLatestDialog()!!
        val input = edit.findViewById<EditText>(R.id.rename_input)!!
        // The rename field starts filled with the current editableType.
        assertEquals("Greeting", input.text.toString())
        // A lone space is refused with a toast, so a name made only of whitespace counts as empty.
        input.setText(" ")
        edit.findViewById<View>(R.id.rename_confirm)!!.performClick()
        assertEquals(main.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast())
        input.setText("Hello note")
        edit.findViewById<View>(R.id.rename_confirm)!!.performClick()
        // The accepted name is written to editableType in the database, and the dialog then
        // closes.
        settle { stored().single().editableType == "Hello note" }
        assertEquals("Hello note", stored().single().editableType)
        assertTrue(!edit.isShowing)
    }
}
