/*
 * Checks IntentHelper on a bare AppCompatActivity. showConfirmDialog must run its action only when
 * the positive button is pressed. shareFile must offer a written file through a chooser whose
 * inner send intent has type text/csv and a stream Uri that reads back the same text.
 * FileProvider's path cache is cleared first, because each Robolectric test has its own data
 * folder.
 */
package arr.scanner.qrcodereader.history

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.intent.IntentHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class IntentHelperTest {

    @Test
    fun confirmRunsOnlyOnYesAndSavedFileIsSharedThroughTheProvider() {
        HistoryScreen.freshFileProvider()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The first dialog is answered with the negative button and the second with the positive
        // one, so exactly 1 run is expected.
        var confirmed = 0
        IntentHelper.showConfirmDialog(activity, "Delete", "Delete all?") { confirmed++ }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        IntentHelper.showConfirmDialog(activity, "Delete", "Delete all?") { confirmed++ }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs any posted work so a late callback would be counted before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, confirmed)

        // The folders are made before writing, since writeText does not create them.
        val file = File(activity.filesDir, "QR Code Scanner/.images/2026-12-12_1.csv")
        file.parentFile!!.mkdirs()
        file.writeText("dateTime,format,text\n")
        IntentHelper.shareFile(activity, file)
        // The next started activity is the chooser; the send intent sits in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/csv", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reading the Uri through the content resolver must give back exactly the header line that
        // was written.
        assertEquals("dateTime,format,text\n", activity.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
