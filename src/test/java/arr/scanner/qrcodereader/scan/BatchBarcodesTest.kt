/*
 * Tests BatchBarcodesActivity, which receives a JSON array of timeInMillis strings in
 * "keyLongList" and lists the stored rows with those times, newest first. Rows are inserted
 * straight through the QrDao from Koin, on the IO dispatcher, and include rows outside the array
 * to check the filter. Helpers poll the main looper until the activity's barcodeList or
 * selectedModels show the awaited state, and lay out the RecyclerView so row views exist. The
 * tests then use row clicks, stars, long-press selection, the menu, the per-row more sheet with
 * its export sheets, rename and delete. They check toasts, started intents, MediaStore inserts and
 * what remains in the database.
 */
package arr.scanner.qrcodereader.scan

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.QrDao
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertTrue
import android.os.Environment
import android.provider.MediaStore
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog

@RunWith(RobolectricTestRunner::class)
class BatchBarcodesTest {
    @Test
    fun listsTheBatchNewestFirstAndOpensARowsResult() {
        val dao = GlobalContext.get().get<QrDao>()
        // Room refuses queries on the main thread.
        runBlocking(Dispatchers.IO) {
            // Two rows whose times are in the batch array and one at 3000 that is not, so the list
            // must leave that one out.
            dao.insert(MyQrModel(scannedData = "older", showData = "older", timeInMillis = 1000L, type = "TEXT"))
            dao.insert(MyQrModel(scannedData = "newer", showData = "newer", timeInMillis = 2000L, type = "URL"))
            dao.insert(MyQrModel(scannedData = "not in batch", timeInMillis = 3000L))
        }
        // The times go in as strings inside a JSON array, the form the activity parses.
        val intent = Intent().putExtra("keyLongList", Gson().toJson(arrayListOf("1000", "2000")))
        val activity = Robolectric.buildActivity(BatchBarcodesActivity::class.java, intent).setup().get()
        // Waits up to 200 rounds of 10 ms for the rows to load; once barcodeList is set,
        // return@repeat only skips the sleep, so the remaining rounds just idle the looper.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.barcodeList != null) return@repeat
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Newest first: time 2000 ("newer") comes before time 1000 ("older").
        assertEquals(listOf("newer", "older"), activity.barcodeList!!.map { it.scannedData })
        // The header shows how many rows the batch holds.
        assertEquals("2 codes scanned", activity.requireViewById<TextView>(R.id.batchCountText).text.toString())
        val list = activity.requireViewById<RecyclerView>(R.id.batchList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Child 1 is the older row; tapping it must open the result screen for that row's id.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity", started.component!!.className)
        // The id is read from the loaded list, so the check holds whatever ids the database
        // assigned.
        assertEquals(activity.barcodeList!![1].id, started.getIntExtra("key_qr_id", -1))
    }

    private fun waitFor(done: () -> Boolean) {
        // Up to 500 rounds of 20 ms; it returns quietly on timeout, so the assertions that follow
        // report any failure.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The list's rows as drawn now (the list is redrawn on each change of the stored rows). */
    private fun rows(activity: BatchBarcodesActivity): List<android.view.View> {
        val list = activity.requireViewById<RecyclerView>(R.id.batchList)
        // Measuring and laying out creates the child views; without it childCount is 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun starSelectionSelectAllAndDeleteSelected() {
        app.intent.ViewUtils.clickEnabled = true
        val dao = GlobalContext.get().get<QrDao>()
        runBlocking(Dispatchers.IO) {
            // Rows a, b and c are in the batch; "kept" at 4000 is not, and must survive the later
            // delete.
            for ((time, text) in listOf(1000L to "a", 2000L to "b", 3000L to "c", 4000L to "kept"))
                dao.insert(MyQrModel(scannedData = text, showData = text, timeInMillis = time, type = "TEXT"))
        }
        val intent = Intent().putExtra("keyLongList", Gson().toJson(arrayListOf("1000", "2000", "3000")))
        val activity = Robolectric.buildActivity(BatchBarcodesActivity::class.java, intent).setup().get()
        // Only the three rows whose times are in the array are listed.
        waitFor { activity.barcodeList?.size == 3 }
        val header = activity.requireViewById<TextView>(R.id.batchCountText)

        // The star of the newest row ("c") saves it to the favourites, with the code's toast.
        rows(activity)[0].findViewById<android.view.View>(R.id.batchItemFav)!!.performClick()
        waitFor { activity.barcodeList!!.first().isFav == 1 }
        assertEquals(1, activity.barcodeList!!.first().isFav)
        assertEquals(activity.getString(R.string.save_to_favourites), ShadowToast.getTextOfLatestToast())

        // A long press starts selection with that row.
        rows(activity)[1].performLongClick()
        // Selection changes land asynchronously, so the wait is on the selected models themselves.
        waitFor { activity.selectedModels?.size == 1 }
        assertEquals(listOf("b"), activity.selectedModels!!.map { it.scannedData })
        // In selection mode the header shows the selected count instead of the scanned count.
        assertEquals("1 selected", header.text.toString())

        // Select all, then again: all rows are already selected, so the toggle clears them.
        shadowOf(activity).clickMenuItem(R.id.batchSelectAll)
        waitFor { activity.selectedModels?.size == 3 }
        assertEquals("3 selected", header.text.toString())
        shadowOf(activity).clickMenuItem(R.id.batchSelectAll)
        waitFor { activity.selectedModels?.isEmpty() == true }
        // With nothing selected, the header returns to the scanned count.
        assertEquals("3 codes scanned", header.text.toString())

        // Select all, a tap in selection mode unselects a row instead of opening it, delete the rest.
        shadowOf(activity).clickMenuItem(R.id.batchSelectAll)
        waitFor { activity.selectedModels?.size == 3 }
        // Row 2 is "a", the oldest, so unselecting it leaves b and c selected.
        rows(activity)[2].performClick()
        waitFor { activity.selectedModels?.size == 2 }
        // In selection mode a tap starts no activity.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Delete asks for confirmation first, and only the dialog's positive button removes the
        // rows.
        shadowOf(activity).clickMenuItem(R.id.batchDelete)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // b and c are deleted, leaving "a" as the only listed row.
        waitFor { activity.barcodeList?.size == 1 }
        assertEquals(listOf("a"), activity.barcodeList!!.map { it.scannedData })
        assertEquals(activity.getString(R.string.deletedSuccessfully), ShadowToast.getTextOfLatestToast())
        // Read on the IO dispatcher; the database keeps "kept", which was never in the batch, and
        // "a", in the order the DAO returns them.
        val stored = runBlocking(Dispatchers.IO) { dao.getUncreatedModels() }.map { it.scannedData }
        assertEquals(listOf("kept", "a"), stored)
        // Deleting the selected rows also ends selection mode.
        assertTrue(!activity.presenter().selectionState.selectionMode)
    }

    /** The more-sheet of the row at [index], as the row's more button opens it. */
    private fun moreSheet(activity: BatchBarcodesActivity, index: Int): BottomSheetDialog {
        // The previous dialog is remembered so the wait can spot the newly opened sheet by
        // identity.
        val before = ShadowDialog.getLatestDialog()
        rows(activity)[index].findViewById<android.view.View>(R.id.batchItemMore)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() !== before }
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /** Clicks [id] in [sheet] and returns the sheet it opens. */
    private fun next(sheet: BottomSheetDialog, id: Int): BottomSheetDialog {
        sheet.findViewById<android.view.View>(id)!!.performClick()
        // Waits until a dialog other than the clicked sheet is the latest one, then casts it to
        // the sheet it opens.
        waitFor { ShadowDialog.getLatestDialog() !== sheet }
        return ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    /** The intent offered through the next share chooser. */
    private fun shared(activity: BatchBarcodesActivity): Intent {
        var chooser: Intent? = null
        waitFor {
            var started = shadowOf(activity).nextStartedActivity
            // Drains recorded starts until a chooser turns up, skipping any other activity starts
            // queued before it.
            while (started != null && started.action != Intent.ACTION_CHOOSER) started = shadowOf(activity).nextStartedActivity
            chooser = started
            chooser != null
        }
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun moreSheetStarsSharesSavesRenamesAndDeletesARow() {
        app.intent.ViewUtils.clickEnabled = true
        app.consent.QrCodeUtils.autoSave = true
        val dao = GlobalContext.get().get<QrDao>()
        runBlocking(Dispatchers.IO) {
            // The quotes inside scannedData exercise CSV escaping later, and showData differs from
            // scannedData so the checks can tell which one is used.
            dao.insert(MyQrModel(scannedData = "first \"code\"", showData = "first shown", timeInMillis = 1000L,
                dateTime = "13 Dec 2026", format = "QR_CODE", type = "TEXT", editableType = "Text 1"))
            dao.insert(MyQrModel(scannedData = "second", showData = "second", timeInMillis = 2000L, type = "TEXT", editableType = "Text 2"))
        }
        val intent = Intent().putExtra("keyLongList", Gson().toJson(arrayListOf("1000", "2000")))
        val activity = Robolectric.buildActivity(BatchBarcodesActivity::class.java, intent).setup().get()
        // Index 0 is the newer row "second"; index 1 is the older one.
        waitFor { activity.barcodeList?.size == 2 }

        // The sheet of the older row: its name and shown data, the star saves it to the favourites.
        var sheet = moreSheet(activity, 1)
        assertEquals("Text 1", sheet.findViewById<TextView>(R.id.sheet_name)!!.text.toString())
        assertEquals("first shown", sheet.findViewById<TextView>(R.id.sheet_text)!!.text.toString())
        // Reads which drawable resource the star icon was created from, to tell the empty star
        // from the filled one.
        fun star(sheet: BottomSheetDialog) = shadowOf(sheet.findViewById<android.widget.ImageView>(R.id.sheet_fav)!!.drawable).createdFromResId
        assertEquals(R.drawable.ic_favorite_border, star(sheet))
        sheet.findViewById<android.view.View>(R.id.sheet_fav)!!.performClick()
        waitFor { activity.barcodeList!![1].isFav == 1 }
        assertEquals(activity.getString(R.string.added_to_favourite), ShadowToast.getTextOfLatestToast())
        // A freshly opened sheet shows the filled star, so the sheet reads the stored favourite
        // flag.
        assertEquals(R.drawable.ic_favorite_added, star(moreSheet(activity, 1)))

        // Share offers the shown data as text.
        sheet.findViewById<android.view.View>(R.id.sheet_share)!!.performClick()
        assertEquals("first shown", shared(activity).getStringExtra(Intent.EXTRA_TEXT))

        // TXT -> save: the scanned text goes to Downloads (MediaStore on API 29+), named after the row.
        next(moreSheet(activity, 1), R.id.sheet_txt).findViewById<android.view.View>(R.id.export_txt_save)!!.performClick()
        // The save is done off the main thread, so the wait is on its toast.
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.text_saved_download_folder) }
        // Exactly one insert reached the content resolver, and its values describe the saved file.
        val saved = shadowOf(activity.contentResolver).insertStatements.single().contentValues
        assertEquals("text/plain", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The file name is the row's name, an underscore, a number and ".txt", for example Text 1_
        // followed by digits and then .txt.
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("Text 1_\\d+\\.txt")))

        // CSV -> share: a one-row CSV file, quotes doubled.
        next(moreSheet(activity, 1), R.id.sheet_csv).findViewById<android.view.View>(R.id.export_csv_share)!!.performClick()
        // The shared file is read back through the URI the share intent carries in EXTRA_STREAM.
        val csv = activity.contentResolver.openInputStream(shared(activity).getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!)!!
            .reader().readText()
        // CSV doubles each quote inside a field and wraps the field in quotes, so first "code"
        // becomes "first ""code""".
        assertTrue(csv, csv.contains("\"first \"\"code\"\"\""))

        // Rename: the new name is stored.
        moreSheet(activity, 1).findViewById<android.view.View>(R.id.sheet_rename)!!.performClick()
        // The rename dialog appears only after the looper runs the click's work.
        shadowOf(Looper.getMainLooper()).idle()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.rename_input)!!.setText("Renamed")
        rename.findViewById<android.view.View>(R.id.rename_confirm)!!.performClick()
        // The new name is stored, and the reloaded list shows it.
        waitFor { activity.barcodeList!![1].editableType == "Renamed" }
        assertEquals("Renamed", activity.barcodeList!![1].editableType)

        // Delete: the row leaves the list and the database.
        moreSheet(activity, 0).findViewById<android.view.View>(R.id.sheet_delete)!!.performClick()
        waitFor { activity.barcodeList?.size == 1 }
        // Deleting row 0 ("second") from its sheet shows the deleted toast, and only the renamed
        // older row stays stored.
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Renamed"), runBlocking(Dispatchers.IO) { dao.getUncreatedModels() }.map { it.editableType })
    }
}
