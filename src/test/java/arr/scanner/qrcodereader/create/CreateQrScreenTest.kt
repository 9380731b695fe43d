/*
 * Robolectric test of the whole QR text flow. The create page in MainActivity starts
 * CreateQrActivity with an intent, and the test builds that activity from the same intent, fills
 * in the text page and saves. created reads the created rows through Koin's QrDao on the IO
 * dispatcher. The save reaches the database off the main thread, so the test polls for it. The
 * view model's updated flag is posted to the main looper and is read only after an idle.
 */
package arr.scanner.qrcodereader.create

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.database.QrDao
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CreateQrScreenTest {
    /**
     * Runs only the tasks already due on the main looper; idleFor also moves the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // A save closes the click gate for a while; let it reopen before the next test class runs.
    @After
    fun clicksReopen() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Blocks on the IO dispatcher for the first emission of the created rows.
     */
    private fun created(): List<MyQrModel> = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<QrDao>().getCreatedItems().first()
    }

    @Test
    fun textChosenOnTheCreatePageIsSavedAsACreatedQrAndTheScreenCloses() {
        app.intent.ViewUtils.clickEnabled = true
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        main.binding.bottomNavigation.selectedItemId = R.id.nav_create
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val kinds = main.findViewById<ViewGroup>(R.id.createQrKinds)!!
        (0 until kinds.childCount).map(kinds::getChildAt).first { (it as TextView).text == "Text" }.performClick()
        // The started intent is only recorded by Robolectric, not launched, so the test builds the
        // screen from it.
        val intent = shadowOf(main).nextStartedActivity

        // Built from the captured intent, so the activity sees the "Text" choice in its extras.
        val activity = Robolectric.buildActivity(CreateQrActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Choosing "Text" opens the pager on page 2, whose fragment has the tag "f2".
        assertEquals(2, activity.binding.pager.currentItem)
        val page = activity.supportFragmentManager.findFragmentByTag("f2")!!.requireView()
        val save = page.findViewById<TextView>(R.id.btnCreate)!!

        // Nothing typed: nothing is saved and the screen stays.
        save.performClick()
        idle()
        assertTrue(created().isEmpty())
        assertFalse(activity.isFinishing)

        page.findViewById<EditText>(R.id.contentText)!!.setText("hello qr")
        save.performClick()
        var rows = created()
        // Waits up to 100 rounds of 50 ms, about five seconds, for the row to appear.
        repeat(100) { if (rows.isEmpty()) { idle(); Thread.sleep(50); rows = created() } }
        // single() also fails if the empty save above left a row behind.
        val row = rows.single()
        assertEquals("hello qr", row.scannedData)
        assertEquals("QR_CODE", row.format)
        assertEquals("Text", row.type)
        assertEquals(1, row.isCreated)
        // The interstitial stand-in never fills, so the save runs at once and the screen closes.
        assertTrue(activity.isFinishing)
        // The created flag is posted to the main thread.
        idle()
        assertEquals(true, activity.viewModel.updated.value)
    }
}
