/*
 * Checks the result screen's Share action for a fresh Wi-Fi scan. The test opens both process-wide
 * tap gates, places the barcode in the repository's pendingResult and builds ScanResultActivity.
 * tapShare waits for the Share row to appear in the action list and clicks it. The test checks
 * that a chooser wrapping an ACTION_SEND of the shown text starts, then moves the looper's clock
 * past one second and checks that a second tap starts another chooser.
 */
package arr.scanner.qrcodereader.result

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.AppRepository
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import com.google.mlkit.vision.barcode.common.Barcode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The result screen's Share action: its one-shot tap gate is opened again by app.main.DelayedAction(7). */
@RunWith(RobolectricTestRunner::class)
class ShareActionTest {
    /**
     * The action list fills in after background work, so each of up to 300 rounds idles the
     * looper, lays the list out again and looks for the row, about six seconds in all before
     * failing.
     */
    private fun tapShare(activity: ScanResultActivity) {
        val list = activity.findViewById<RecyclerView>(R.id.result_actions)!!
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1000, 4000)
            // firstOrNull rather than first, so a missing row means another round instead of an
            // exception.
            val share = (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == "Share" }
            if (share != null) {
                share.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                return
            }
            Thread.sleep(20)
        }
        throw AssertionError("no Share action")
    }

    @Test
    fun shareOpensTheChooserAndCanBeTappedAgainAfterTheGateReopens() {
        app.consent.QrCodeUtils.autoSave = true // process-wide tap gates, left shut by earlier tests
        app.intent.ViewUtils.clickEnabled = true
        // Set before the activity is built, so the screen finds this barcode when setup() runs.
        GlobalContext.get().get<AppRepository>().pendingResult =
            Barcode("WIFI:S:Home;T:WPA;P:secret;;", Barcode.TYPE_WIFI, Barcode.FORMAT_QR_CODE, Rect(), null)
        val activity = Robolectric.buildActivity(ScanResultActivity::class.java).setup().get()

        tapShare(activity)
        // The Share tap must start a chooser, whose wrapped intent is checked next.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The wrapped send intent is read through the untyped, deprecated getParcelableExtra
        // overload, hence the suppression.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text must equal the text the screen shows, not the raw Wi-Fi payload.
        assertEquals(activity.findViewById<TextView>(R.id.result_text)!!.text.toString(), send.getStringExtra(Intent.EXTRA_TEXT))

        // Past the rapid-tap second, DelayedAction(7) has reopened the gate: a second tap shares again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        tapShare(activity)
        // The second tap must start a new chooser, showing the gate is open again.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }
}
