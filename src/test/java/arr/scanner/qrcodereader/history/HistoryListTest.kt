/*
 * Checks that the scanned-history view model lists saved rows under date headers, newest first,
 * and leaves created rows out. Rows go in through the Koin repository on an IO thread. The main
 * looper is then pumped until the view model's uiState holds a list. Headers and rows are reduced
 * to plain labels for a single comparison.
 */
package arr.scanner.qrcodereader.history

import android.os.Looper
import app.adapter.HistoryHeaderItem
import app.adapter.HistoryQrItem
import app.database.AppRepository
import app.history.ScannedHistoryViewModel
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryListTest {

    @Test
    fun scannedTabListsItsRowsUnderTheirDatesNewestFirst() {
        val koin = GlobalContext.get()
        val repo = koin.get<AppRepository>()
        // Saving runs on Dispatchers.IO and blocks until every row is written, because Room
        // refuses queries on the main thread.
        runBlocking(Dispatchers.IO) {
            repo.save(MyQrModel(scannedData = "old", timeInMillis = 1, date = "10 Dec 2026"))
            repo.save(MyQrModel(scannedData = "mid", timeInMillis = 2, date = "11 Dec 2026"))
            repo.save(MyQrModel(scannedData = "new", timeInMillis = 3, date = "11 Dec 2026"))
            // isCreated = 1 marks "made" as a created row, and the expected list has no "made", so
            // the scanned view must skip it.
            repo.save(MyQrModel(scannedData = "made", timeInMillis = 4, date = "11 Dec 2026", isCreated = 1))
        }
        val viewModel = koin.get<ScannedHistoryViewModel>()
        var labels = emptyList<String?>()
        // Allows at most 400 rounds with a 50 ms sleep each, about 20 seconds of real time. The
        // loop stops at the first non-empty list, so a partly filled list would be compared as it
        // stands.
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            // The !! expects uiState to hold a value after the first idle. Headers map to their
            // text, rows to scannedData, and any other item to null.
            labels = viewModel.uiState.value!!.map {
                when (it) {
                    is HistoryHeaderItem -> it.text
                    is HistoryQrItem -> it.qrModel.scannedData
                    else -> null
                }
            }
            if (labels.isNotEmpty()) break
            Thread.sleep(50)
        }
        // "11 Dec 2026" leads because its rows have times 2 and 3, above the time of "old", which
        // is 1. Under that header, "new" (3) comes before "mid" (2).
        assertEquals(listOf("11 Dec 2026", "new", "mid", "10 Dec 2026", "old"), labels)
    }
}
