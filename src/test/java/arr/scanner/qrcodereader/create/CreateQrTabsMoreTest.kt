/*
 * Robolectric tests of single QR creation pages, each hosted alone in a bare AppCompatActivity,
 * plus one test of saving through CreatedHistoryViewModel. host adds the fragment and idles the
 * clock. created reads belleTia from the activity's DataStoreEvent view model, where a page's save
 * posts the model it built; null means nothing was posted. The contact and calendar tests check
 * the vCard and VEVENT text the pages build. The last test goes through Koin to the repository's
 * DAO and polls for the inserted row.
 */
package arr.scanner.qrcodereader.create

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.database.AppRepository
import app.history.CreatedHistoryViewModel
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.create.qr.ContactCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment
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
import org.robolectric.shadows.ShadowDialog
import viewmodel.DataStoreEvent

@RunWith(RobolectricTestRunner::class)
class CreateQrTabsMoreTest {
    private fun host(fragment: Fragment): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so the fragment's views inflate with it.
        activity.setTheme(R.style.AppTheme)
        // commitNow runs the transaction at once, so the fragment's views can be found as soon as
        // host returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The tabs refuse a click within a second of the clock's start, as after a previous click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        return activity
    }

    /**
     * Reads the last value posted to belleTia on the activity's DataStoreEvent; it stays null
     * until a save posts.
     */
    private fun created(activity: AppCompatActivity) =
        ViewModelProvider(activity)[DataStoreEvent::class.java].belleTia.value

    @Test
    fun contactTabWritesOnlyTheFilledFieldsIntoTheVCard() {
        val activity = host(ContactCreateFragment())
        val save = activity.findViewById<TextView>(R.id.btnCreate)!!
        // Nothing typed: the save posts nothing.
        save.performClick()
        assertNull(created(activity))
        activity.findViewById<EditText>(R.id.contactName)!!.setText("Ann")
        activity.findViewById<EditText>(R.id.contactPhone)!!.setText("123")
        save.performClick()
        val model = created(activity)!!
        // Only N and TEL lines appear, for the two filled fields; empty fields add no line.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Ann\nTEL:123\nEND:VCARD", model.scannedData)
        // showData keeps one line per field, empty ones included: splitting on newlines gives Ann,
        // two blanks, 123 and two blanks.
        assertEquals("Ann\n\n\n123\n\n", model.showData)
        assertEquals("Contact", model.type)
        assertEquals(1, model.isCreated)
    }

    @Test
    fun calendarTabTakesThePickedDateAndEndsAnAllDayEventAtNoon() {
        val activity = host(EventCreateFragment())
        activity.findViewById<EditText>(R.id.eventTitle)!!.setText("Meet")
        activity.findViewById<TextView>(R.id.eventStartDate)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, so month 2 is March and the field shows
        // 2030-03-05.
        picker.updateDate(2030, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2030-03-05", activity.findViewById<TextView>(R.id.eventStartDate)!!.text.toString())
        activity.findViewById<CheckBox>(R.id.eventCheckBox)!!.isChecked = true
        activity.findViewById<TextView>(R.id.btnCreate)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val model = created(activity)!!
        // DTSTART begins with the picked date; the test does not fix its time part.
        assertTrue(model.scannedData, model.scannedData.startsWith("BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20300305T"))
        // DTEND may carry any 8-digit date, but its time must be 120000 and END:VEVENT must close
        // the text.
        assertTrue(model.scannedData, Regex("DTEND:\\d{8}T120000\nEND:VEVENT$").containsMatchIn(model.scannedData))
        assertEquals("Calendar", model.type)
        assertEquals("QR_CODE", model.format)
    }

    @Test
    fun savingACreatedCodeInsertsANewRow() {
        val koin = GlobalContext.get()
        // This view model comes from Koin, not from an activity.
        val viewModel = koin.get<CreatedHistoryViewModel>()
        val model = MyQrModel(showData = "hi", scannedData = "hi", timeInMillis = 5L, date = "d", dateTime = "dt",
            format = "QR_CODE", type = "Text", editableType = "Text", isCreated = 1)
        viewModel.saveQr(model)
        val dao = koin.get<AppRepository>().dao
        val latest = runBlocking {
            var row: MyQrModel? = null
            // Polls getLatestCreated up to 50 times, sleeping 20 ms after each null.
            repeat(50) { if (row == null) { row = dao.getLatestCreated().first(); if (row == null) Thread.sleep(20) } }
            row
        }!!
        assertEquals("hi", latest.scannedData)
        // A positive id shows the stored row received a key from the database.
        assertTrue(latest.id > 0)
    }
}
