package arr.scanner.qrcodereader.scan

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.ProcessingService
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

@RunWith(RobolectricTestRunner::class)
class BatchBarcodesTest {
    @Test
    fun listsTheBatchNewestFirstAndOpensARowsResult() {
        val dao = GlobalContext.get().get<ProcessingService>()
        // Room refuses queries on the main thread.
        runBlocking(Dispatchers.IO) {
            dao.insert(MyQrModel(scannedData = "older", showData = "older", timeInMillis = 1000L, type = "TEXT"))
            dao.insert(MyQrModel(scannedData = "newer", showData = "newer", timeInMillis = 2000L, type = "URL"))
            dao.insert(MyQrModel(scannedData = "not in batch", timeInMillis = 3000L))
        }
        val intent = Intent().putExtra("keyLongList", Gson().toJson(arrayListOf("1000", "2000")))
        val activity = Robolectric.buildActivity(BatchBarcodesActivity::class.java, intent).setup().get()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.barcodeList != null) return@repeat
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("newer", "older"), activity.barcodeList!!.map { it.scannedData })
        assertEquals("2 codes scanned", activity.requireViewById<TextView>(R.id.batchCountText).text.toString())
        val list = activity.requireViewById<RecyclerView>(R.id.batchList)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity", started.component!!.className)
        assertEquals(activity.barcodeList!![1].id, started.getIntExtra("key_qr_id", -1))
    }
}
