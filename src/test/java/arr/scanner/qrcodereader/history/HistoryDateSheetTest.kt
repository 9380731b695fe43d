/*
 * Checks the sheet opened from a date header in the Scanned tab, which must act on that day's rows
 * alone. openGroupSheet saves two rows on 12 Dec and one on 13 Dec, then opens the 12 Dec header's
 * sheet and waits for the day's rows to load. exportSheet moves on from that sheet to the TXT or
 * CSV sheet an option opens. Each test compares what was shared or kept against the two 12 Dec
 * rows, with the 13 Dec row as the one that must stay untouched.
 */
package arr.scanner.qrcodereader.history

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.history.HistoryScreen.idle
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** History job 6: a date header's sheet acts on that day's scanned rows only. */
@RunWith(RobolectricTestRunner::class)
class HistoryDateSheetTest {

    /** Two rows on 12 Dec, one on 13 Dec; the 12 Dec header's sheet open with its rows loaded. */
    private fun openGroupSheet(): Triple<MainActivity, ScannedHistoryFragment, BottomSheetDialog> {
        save(
            MyQrModel(showData = "first", scannedData = "one", timeInMillis = 1, date = "12 Dec 2026", dateTime = "12 Dec 2026 09:00", format = "QR_CODE"),
            MyQrModel(showData = "second", scannedData = "two", timeInMillis = 2, date = "12 Dec 2026", dateTime = "12 Dec 2026 10:00", format = "EAN_13"),
            MyQrModel(showData = "other day", scannedData = "three", timeInMillis = 3, date = "13 Dec 2026"),
        )
        val (main, page) = open()
        val scanned = tab<ScannedHistoryFragment>(page)
        // The five labels are the 13 Dec header, three, the 12 Dec header, two and one, so index 2
        // is the 12 Dec header, which the next line checks.
        settle { labels(scanned).size == 5 }
        assertEquals("12 Dec 2026", labels(scanned)[2])
        pause()
        // The header's own more button opens the day sheet, not the sheet of a single row.
        row(scanned, 2).findViewById<View>(R.id.historyHeaderMore)!!.performClick()
        settle { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        idle(500) // the day's rows load on IO
        pause()
        return Triple(main, scanned, ShadowDialog.getLatestDialog() as BottomSheetDialog)
    }

    private fun exportSheet(sheet: BottomSheetDialog, option: Int): BottomSheetDialog {
        sheet.findViewById<View>(option)!!.performClick()
        // Opening the export sheet makes a newer dialog the latest one; waiting for that avoids
        // reading the day sheet again.
        settle { ShadowDialog.getLatestDialog() !== sheet }
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    @Test
    fun shareSendsTheDaysRowsAsOneText() {
        val (main, _, sheet) = openGroupSheet()
        sheet.findViewById<View>(R.id.sheet_share)!!.performClick()
        // Only the day's showData is sent, newest first, each followed by a blank line; other day
        // is absent.
        assertEquals("second\n\nfirst\n\n", shared(main).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deleteRemovesTheDaysRowsAfterTheConfirm() {
        val (main, scanned, sheet) = openGroupSheet()
        sheet.findViewById<View>(R.id.sheet_delete)!!.performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deleted day's header goes too, leaving just the 13 Dec header and its row.
        settle { stored().size == 1 && labels(scanned).size == 2 }
        assertEquals(listOf("three"), stored().map { it.scannedData })
        assertEquals(listOf("13 Dec 2026", "three"), labels(scanned))
        assertEquals(main.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun txtShareSendsTheDaysContentsInOneFile() {
        val (main, _, sheet) = openGroupSheet()
        exportSheet(sheet, R.id.sheet_txt).findViewById<View>(R.id.export_txt_share)!!.performClick()
        // The TXT file holds scannedData, not showData, with each row followed by a blank line.
        assertEquals("two\n\none\n\n", sharedFile(main))
    }

    @Test
    fun csvShareSendsTheDaysRowsAsCsv() {
        val (main, _, sheet) = openGroupSheet()
        exportSheet(sheet, R.id.sheet_csv).findViewById<View>(R.id.export_csv_share)!!.performClick()
        // Both data lines carry 12 Dec times, newest first, and nothing from 13 Dec appears.
        assertEquals("dateTime,format,text\n12 Dec 2026 10:00,EAN_13,\"two\"\n12 Dec 2026 09:00,QR_CODE,\"one\"\n", sharedFile(main))
    }
}
