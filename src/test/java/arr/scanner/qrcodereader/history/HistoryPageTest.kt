/*
 * Drives the history page the way a user reaches it: seed rows, start MainActivity, pick History
 * on the bottom bar, find the scanned tab, then exercise long-press selection, tap toggling and
 * confirmed deletion. Every step waits through settle, which pumps the main looper until a
 * condition holds, because Room answers on its own threads. row measures and lays out the list so
 * that view holders exist to click. The helpers must run in order (openHistory, then tab, then
 * labels or row), and each click needs the clock moved past the double-tap guard first.
 */
package arr.scanner.qrcodereader.history

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapter.HistoryHeaderItem
import app.adapter.HistoryListAdapter
import app.adapter.HistoryQrItem
import app.database.AppRepository
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import arr.scanner.qrcodereader.ui.history.HistoryFragment
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HistoryPageTest {
    /**
     * Read from Koin's global context on every access, not cached.
     */
    private val repo get() = GlobalContext.get().get<AppRepository>()

    /**
     * Writes each row on an IO thread and blocks until all are saved.
     */
    private fun save(vararg rows: MyQrModel) = runBlocking(Dispatchers.IO) { rows.forEach(repo::save) }

    /** Room answers on its own threads: run the main looper until [done] holds. */
    private fun settle(done: () -> Boolean) {
        // Up to 100 rounds, each advancing the looper 16 ms and sleeping 30 ms, so about 3 seconds
        // of real time. It returns quietly if done never holds, so a failure shows later in the
        // caller's assert or !!.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (done()) return
            Thread.sleep(30)
        }
    }

    private fun openHistory(): Pair<MainActivity, HistoryFragment> {
        // Resets the process-wide autoSave and clickEnabled flags, which earlier tests may leave
        // shut.
        HistoryScreen.openGates()
        // setup() takes the activity through create, start and resume, with from_Splash set to
        // true.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        // past the bottom bar's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Picking nav_history must move the view pager to page index 2, and the assert pins that.
        main.binding.bottomNavigation.selectedItemId = R.id.nav_history
        assertEquals(2, main.binding.viewPager.currentItem)
        var page: HistoryFragment? = null
        // The HistoryFragment can attach after the page change, so it is polled from the
        // activity's fragment manager.
        settle { page = main.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull(); page != null }
        return main to page!!
    }

    /**
     * Waits for a child fragment of type T whose view already exists, since a pager can add a
     * fragment before creating its view. reified lets filterIsInstance work on T.
     */
    private inline fun <reified T : Fragment> tab(page: HistoryFragment): T {
        var found: T? = null
        settle { found = page.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }; found != null }
        return found!!
    }

    /**
     * The !! fails at once if the tab's layout has no historyList.
     */
    private fun list(tab: Fragment) = tab.requireView().findViewById<RecyclerView>(R.id.historyList)!!

    /**
     * Reads the adapter's current items, not the views, so rows count as soon as the adapter holds
     * them.
     */
    private fun labels(tab: Fragment) = (list(tab).adapter as HistoryListAdapter).items.map {
        when (it) {
            is HistoryHeaderItem -> it.text
            is HistoryQrItem -> it.qrModel.scannedData
            else -> null
        }
    }

    /** The row view of the adapter position, laid out as on a phone screen. */
    private fun row(tab: Fragment, position: Int): View {
        val list = list(tab)
        // Without an exact 1080×1920 measure and a layout pass, the list binds no view holders,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun longPressSelectsARowAndDeleteSelectedRemovesItAfterTheConfirm() {
        // Both rows share one date, so there is one header. "drop" (time 2) sorts above "keep"
        // (time 1).
        save(
            MyQrModel(scannedData = "keep", timeInMillis = 1, date = "12 Dec 2026"),
            MyQrModel(scannedData = "drop", timeInMillis = 2, date = "12 Dec 2026"),
        )
        val (main, page) = openHistory()
        val scanned = tab<ScannedHistoryFragment>(page)
        // 3 items means one header plus two rows.
        settle { labels(scanned).size == 3 }
        assertEquals(listOf("12 Dec 2026", "drop", "keep"), labels(scanned))

        // Position 0 is the header, so position 1 is "drop".
        row(scanned, 1).performLongClick()
        // Waits until the page's items hold exactly one entry. The title then reads "1 selected"
        // and selection mode is on.
        settle { page.items?.size == 1 }
        assertEquals("1 selected", main.supportActionBar!!.title.toString())
        assertTrue(page.viewModel.selectionState.enabled)

        // Moves the clock 2 s so the double-tap guard does not drop the menu action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Calls the menu handler directly with a RoboMenuItem carrying historyDeleteItem, with no
        // inflated menu involved.
        page.onMenuItemSelected(RoboMenuItem(R.id.historyDeleteItem))
        // The newest dialog must be an AlertDialog whose message is the delete_sel string.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(page.getString(R.string.delete_sel), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button starts the deletion. It completes off the main thread, so settle
        // waits until only the header and "keep" remain.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { labels(scanned) == listOf("12 Dec 2026", "keep") }
        assertEquals(listOf("12 Dec 2026", "keep"), labels(scanned))
        assertEquals(page.getString(R.string.deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun inSelectionTapsSelectAndDeselectRowsAndDeselectingTheLastLeavesSelection() {
        save(
            MyQrModel(scannedData = "keep", timeInMillis = 1, date = "12 Dec 2026"),
            MyQrModel(scannedData = "drop", timeInMillis = 2, date = "12 Dec 2026"),
        )
        val (main, page) = openHistory()
        val scanned = tab<ScannedHistoryFragment>(page)
        settle { labels(scanned).size == 3 }
        fun title() = main.supportActionBar!!.title.toString()
        // Each tap first moves the clock 2 s, so the double-tap guard accepts it.
        fun tap(position: Int) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            row(scanned, position).performClick()
        }

        // The long-press on "drop" starts selection with one row.
        row(scanned, 1).performLongClick()
        settle { title() == "1 selected" }
        // In selection mode, a tap on "keep" (position 2) adds it instead of opening it.
        tap(2)
        settle { title() == "2 selected" }
        assertEquals("2 selected", title())
        // Deselects "drop". The next tap deselects "keep", the last selected row.
        tap(1)
        settle { title() == "1 selected" }
        tap(2)
        // Waits for both selection mode turning off and the title resetting, since the two may
        // update at different times.
        settle { !page.viewModel.selectionState.enabled && title() == "History" }
        assertTrue(!page.viewModel.selectionState.enabled)
        assertEquals("History", title())
    }
}
