/*
 * Uses the HistoryScreen helpers to check four behaviours: the created tab's list beside the
 * scanned tab's empty text, a row tap opening ScanResultActivity with that row's id, the heart
 * button removing a favourite with its toast, and binding of the saved-code card. Each screen test
 * seeds rows, opens MainActivity's History page through open(), takes a tab fragment with tab,
 * waits with settle, and calls pause before clicking so the double-tap guards accept the click.
 */
package arr.scanner.qrcodereader.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.HistoryQrItem
import app.ui.binding.QrModelItemBinding
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.history.HistoryScreen.items
import arr.scanner.qrcodereader.history.HistoryScreen.labels
import arr.scanner.qrcodereader.history.HistoryScreen.open
import arr.scanner.qrcodereader.history.HistoryScreen.pause
import arr.scanner.qrcodereader.history.HistoryScreen.row
import arr.scanner.qrcodereader.history.HistoryScreen.save
import arr.scanner.qrcodereader.history.HistoryScreen.settle
import arr.scanner.qrcodereader.history.HistoryScreen.stored
import arr.scanner.qrcodereader.history.HistoryScreen.tab
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** History jobs 1-3: the two tabs' lists, opening a row, the favourite toggle on a row; the saved-code card. */
@RunWith(RobolectricTestRunner::class)
class HistoryRowsTest {

    /**
     * The !! fails at once if the tab's layout has no historyEmptyText view.
     */
    private fun emptyText(tab: androidx.fragment.app.Fragment) = tab.requireView().findViewById<TextView>(R.id.historyEmptyText)!!

    @Test
    fun createdTabListsTheCreatedRowsWhileTheEmptyScannedTabShowsItsEmptyText() {
        // Both rows are created rows (isCreated = 1), so the scanned tab gets none.
        save(
            MyQrModel(scannedData = "made first", timeInMillis = 1, date = "12 Dec 2026", isCreated = 1),
            MyQrModel(scannedData = "made today", timeInMillis = 2, date = "13 Dec 2026", isCreated = 1),
        )
        val (_, page) = open()
        val scanned = tab<ScannedHistoryFragment>(page)
        // Switching the pager to page 1 makes the created tab's view exist, which tab waits for.
        page.pager!!.currentItem = 1
        val created = tab<CreatedHistoryFragment>(page)
        // 4 items means two headers plus two rows. "13 Dec 2026" leads because its row's time (2)
        // is newer.
        settle { labels(created).size == 4 }
        assertEquals(listOf("13 Dec 2026", "made today", "12 Dec 2026", "made first"), labels(created))
        assertEquals(View.GONE, emptyText(created).visibility)
        // With no rows, the scanned adapter holds an empty list and its empty text is VISIBLE.
        assertEquals(emptyList<Any>(), items(scanned))
        assertEquals(View.VISIBLE, emptyText(scanned).visibility)
    }

    @Test
    fun tappingARowOpensTheResultScreenOnThatRow() {
        save(MyQrModel(scannedData = "open me", timeInMillis = 3, date = "13 Dec 2026"))
        val (main, page) = open()
        val scanned = tab<ScannedHistoryFragment>(page)
        settle { labels(scanned).size == 2 }
        // Reads the id of the row at position 1, just after the header, to compare with the
        // started intent's extra.
        val id = (items(scanned)[1] as HistoryQrItem).qrModel.id
        pause()
        row(scanned, 1).performClick()
        // The condition never holds, so settle runs all 150 of its rounds, giving the click's work
        // time to finish before the started activity is read.
        settle { false }
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, started.component!!.className)
        // A missing key_qr_id extra would read as -1 and fail the compare.
        assertEquals(id, started.getIntExtra("key_qr_id", -1))
    }

    @Test
    fun theHeartOnAFavouriteRowTakesItOutOfTheFavouritesWithItsToast() {
        // Saved already a favourite (isFav = 1) with dateFavSorting 4.
        save(MyQrModel(scannedData = "liked", timeInMillis = 4, date = "13 Dec 2026", isFav = 1, dateFavSorting = 4))
        val (_, page) = open()
        val scanned = tab<ScannedHistoryFragment>(page)
        settle { labels(scanned).size == 2 }
        pause()
        // Clicks the heart view inside the row, not the row itself.
        row(scanned, 1).findViewById<View>(R.id.historyItemFav)!!.performClick()
        // stored() reads every row from the DAO. single() also checks that the toggle neither
        // added nor removed a row.
        settle { stored().single().isFav == 0 }
        assertEquals(0, stored().single().isFav)
        assertEquals(page.getString(R.string.removed_from_favorites), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSavedCodeCardBindsEmptyBeforeItsRowAndForARowWithNoText() {
        // The root gets seven children tagged binding_1 to binding_7: numbers 2 to 4 are
        // TextViews, the others ImageViews. QrModelItemBinding is then built on this root.
        val context = RuntimeEnvironment.getApplication()
        val root = ConstraintLayout(context)
        (1..7).forEach { n -> root.addView((if (n in 2..4) TextView(context) else ImageView(context)).apply { tag = "binding_$n" }) }
        val card = QrModelItemBinding(root)
        // Before any model is set, the title text is empty.
        assertEquals("", card.titleText.text.toString())
        // A model with null showData keeps the title empty, while dateTime fills the subtitle. The
        // three lambdas do nothing.
        card.setVariable(model.CardItem(MyQrModel(showData = null, dateTime = "13-Dec-26 9:00"), false, {}, {}, {}))
        assertEquals("", card.titleText.text.toString())
        assertEquals("13-Dec-26 9:00", card.subtitleText.text.toString())
    }
}
