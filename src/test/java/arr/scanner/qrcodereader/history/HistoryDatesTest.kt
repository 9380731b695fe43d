/*
 * Checks two date paths. One is main's loadQrHistory, which rewrites each stored row's date and
 * dateTime from its timeInMillis. The other is DateFormatUtils.parseToMillis, which turns date
 * text into a millisecond string. The first test builds its expected values with DateFormatUtils'
 * own formatters, so it does not depend on locale.
 */
package arr.scanner.qrcodereader.history

import android.content.Intent
import app.consent.DateFormatUtils
import app.main.loadQrHistory
import arr.scanner.qrcodereader.history.HistoryScreen.save
import arr.scanner.qrcodereader.history.HistoryScreen.stored
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.GregorianCalendar

/** Main's loadQrHistory: every saved row's date strings are rebuilt from its scan time; parseToMillis. */
@RunWith(RobolectricTestRunner::class)
class HistoryDatesTest {
    @Test
    fun everyRowsDateAndDateTimeAreRewrittenFromItsTimeAndNothingElseChanges() {
        HistoryScreen.openGates()
        val time = 1_765_620_000_000L
        // Both date strings start as stale, and the rows differ in isFav and isCreated. That lets
        // the test show that only the two date fields change, created rows included.
        save(
            MyQrModel(showData = "a", scannedData = "a", timeInMillis = time, date = "stale", dateTime = "stale", isFav = 1),
            MyQrModel(showData = "b", scannedData = "b", timeInMillis = time + 86_400_000L, date = "stale", dateTime = "stale", isCreated = 1),
        )
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        main.viewModel // made on the main thread; the blocking reads and writes run on IO
        // runBlocking on IO waits for the whole rewrite to finish before the rows are read back.
        runBlocking(Dispatchers.IO) { main.loadQrHistory() }
        val rows = stored().sortedBy { it.timeInMillis }
        assertEquals(
            rows.map { DateFormatUtils.formatMillisAsDate(main, it.timeInMillis.toString()) to DateFormatUtils.formatMillisAsDateTime(main, it.timeInMillis.toString()) },
            rows.map { it.date to it.dateTime },
        )
        // The rows are 86,400,000 ms, one day, apart, so their rebuilt dates must differ.
        assertEquals(2, rows.map { it.date }.distinct().size)
        // Sorted by time, the first row keeps isFav 1 and the second keeps isCreated 1.
        assertEquals(listOf(1 to 0, 0 to 1), rows.map { it.isFav to it.isCreated })
    }

    @Test
    fun parseToMillisReadsYearFirstDatesAndKeepsTheTimeOfDay() {
        fun millis(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0) =
            GregorianCalendar(year, month - 1, day, hour, minute).timeInMillis.toString()
        assertEquals(millis(2020, 3, 4), DateFormatUtils.parseToMillis("2020-03-04"))
        assertEquals(millis(2020, 3, 4), DateFormatUtils.parseToMillis("2020/03/04"))
        // This form reads month first on a 12-hour clock: 10:30 PM becomes 22:30 on 4 March.
        assertEquals(millis(2020, 3, 4, 22, 30), DateFormatUtils.parseToMillis("03/04/2020 10:30:00 PM"))
        // With dashes and the year last, the order is day then month, so 04-03-2020 is 4 March.
        // The slash form on the next line reads month first.
        assertEquals(millis(2020, 3, 4), DateFormatUtils.parseToMillis("04-03-2020"))
        assertEquals(millis(2020, 3, 4), DateFormatUtils.parseToMillis("03/04/2020"))
    }
}
