/*
 * Drives the favourites screen under Robolectric on rows saved beforehand, using the helpers from
 * HistoryScreen. Each test opens the screen through openFavourites. It reads the list through
 * rows, shown and selected after forcing a phone-sized layout, and presses toolbar items through
 * menu. Selection mode is judged by whether the options menu's delete item is visible. AdManager
 * holds state that every test can reach, so resetAds clears it after each one.
 */
package arr.scanner.qrcodereader.history

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.ads.AdConfigManager
import app.ads.AdHelper
import app.ads.AdManager
import app.ui.binding.ArticleListBindingBase
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.history.HistoryScreen.idle
import arr.scanner.qrcodereader.history.HistoryScreen.openGates
import arr.scanner.qrcodereader.history.HistoryScreen.pause
import arr.scanner.qrcodereader.history.HistoryScreen.save
import arr.scanner.qrcodereader.history.HistoryScreen.settle
import arr.scanner.qrcodereader.history.HistoryScreen.shared
import arr.scanner.qrcodereader.history.HistoryScreen.stored
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** History job 8: the favourites screen, on favourite rows made in the database. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {

    /**
     * The marking time and the favourite sort time are the same value, so a larger favSince means
     * marked later. showData and editableType are built from data, so each row's list text and its
     * sheet name can be told apart.
     */
    private fun row(data: String, favSince: Long, isFav: Int = 1) = MyQrModel(
        showData = "Text: $data", scannedData = data, timeInMillis = favSince, date = "13 Dec 2026",
        dateTime = "13 Dec 2026 10:00", format = "QR_CODE", type = "Text", editableType = "Note $data",
        isFav = isFav, dateFavSorting = favSince,
    )

    /** Three saved codes, two of them favourites (b marked after a); the screen open on them. */
    private fun openFavourites(withRows: Boolean = true): FavouriteActivity {
        openGates()
        HistoryScreen.freshFileProvider()
        // plain has the latest time, 300, but is not a favourite, so it must never appear in the
        // list.
        if (withRows) save(row("a", 100), row("b", 200), row("plain", 300, isFav = 0))
        val fav = Robolectric.buildActivity(FavouriteActivity::class.java).setup().get()
        // With no favourites saved there is no row count to wait for, so the wait runs only when
        // rows were saved.
        if (withRows) settle { shown(fav).size == 2 }
        pause()
        return fav
    }

    /** The list's rows as laid out on a phone screen: each row's scanned text. */
    private fun rows(fav: FavouriteActivity): List<View> {
        val list = (fav.binding as ArticleListBindingBase).list
        // The list has no parent to size it in the test, so measuring and laying it out at 1080 by
        // 1920 makes it bind view holders. mapNotNull drops any position whose holder is not bound
        // after layout; the two rows used here both fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun shown(fav: FavouriteActivity) = rows(fav).map { it.findViewById<TextView>(R.id.qrResultText)!!.text.toString() }

    private fun selected(fav: FavouriteActivity) = rows(fav).map { it.findViewById<View>(R.id.qrResultSelected)!!.visibility == View.VISIBLE }

    private fun menu(fav: FavouriteActivity, id: Int) {
        fav.onOptionsItemSelected(RoboMenuItem(id))
        pause()
    }

    /**
     * The delete item in the options menu is visible only while selection mode is on, so its
     * visibility is read as that state.
     */
    private fun selectionMenuShown(fav: FavouriteActivity) = shadowOf(fav).optionsMenu.findItem(R.id.action_view_favorite_questions_delete).isVisible

    @After
    fun resetAds() {
        // Clearing these after each test keeps a ready flag, pending callbacks or cached native
        // ads left by one test from changing the next.
        AdManager.isReady = false
        AdHelper.pendingCallbacks.clear()
        AdManager.nativeAds.clear()
    }

    @Test
    fun mainsToolbarFavouritesOpensTheFavouritesScreen() {
        openGates()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("from_Splash", true)).setup().get()
        // clickMenuItem reports whether the item was handled, and the intent started by the click
        // must name FavouriteActivity.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_favourites))
        assertEquals(FavouriteActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun listsOnlyTheFavouritesLatestMarkedFirstAndHidesTheEmptyText() {
        val fav = openFavourites()
        // b was marked at 200 and a at 100, so b comes first, and plain is left out.
        assertEquals(listOf("Text: b", "Text: a"), shown(fav))
        assertEquals(View.GONE, (fav.binding as ArticleListBindingBase).emptyText.visibility)
        // Outside selection a tap opens the code's result screen.
        rows(fav)[1].performClick()
        settle { shadowOf(fav).peekNextStartedActivity() != null }
        val open = shadowOf(fav).nextStartedActivity
        assertEquals(ScanResultActivity::class.java.name, open.component!!.className)
        // Row 1 is a, so the extra must carry a's database id. The default of -1 comes back only
        // when the extra is missing.
        assertEquals(stored().single { it.scannedData == "a" }.id, open.getIntExtra("key_qr_id", -1))
    }

    @Test
    fun withNoFavouritesTheEmptyTextShowsAndSelectDoesNotStartSelection() {
        // Only a non-favourite row is stored, so openFavourites is told to skip its own rows and
        // its wait, and fixed idle periods give the load time instead.
        save(row("plain", 300, isFav = 0))
        val fav = openFavourites(withRows = false)
        idle(300)
        assertEquals(emptyList<String>(), shown(fav))
        assertEquals(View.VISIBLE, (fav.binding as ArticleListBindingBase).emptyText.visibility)
        menu(fav, R.id.select_favourites)
        idle(300)
        // On an empty list the select item leaves both the options menu and the adapter out of
        // selection mode.
        assertFalse(selectionMenuShown(fav))
        assertFalse(fav.viewModel.adapter.isSelectionMode)
    }

    @Test
    fun inSelectionATapSelectsTheRowAndBackLeavesSelectionWithNothingSelected() {
        val fav = openFavourites()
        assertFalse(selectionMenuShown(fav))
        menu(fav, R.id.select_favourites)
        settle { selectionMenuShown(fav) }
        assertTrue(selectionMenuShown(fav))
        // Row 0 is b. In selection mode the tap marks it instead of opening its result screen,
        // which the null next intent confirms.
        rows(fav)[0].performClick()
        settle { selected(fav) == listOf(true, false) }
        assertEquals(listOf(true, false), selected(fav))
        assertNull(shadowOf(fav).nextStartedActivity)
        // The first back only leaves selection and clears the marks, so the activity keeps running
        // until the second back.
        fav.onBackPressedDispatcher.onBackPressed()
        settle { selected(fav) == listOf(false, false) }
        assertEquals(listOf(false, false), selected(fav))
        assertFalse(selectionMenuShown(fav))
        assertFalse(fav.isFinishing)
        fav.onBackPressedDispatcher.onBackPressed()
        assertTrue(fav.isFinishing)
    }

    @Test
    fun selectAllThenDeleteRemovesEveryFavouriteAfterTheConfirm() {
        val fav = openFavourites()
        menu(fav, R.id.select_favourites)
        settle { selectionMenuShown(fav) }
        // action_view_favorite_questions marks every row, so both entries read as selected before
        // delete is pressed.
        menu(fav, R.id.action_view_favorite_questions)
        settle { selected(fav) == listOf(true, true) }
        menu(fav, R.id.action_view_favorite_questions_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The favourites are removed from the database, so the list empties, the menu leaves
        // selection, and only the plain row is left stored.
        settle { shown(fav).isEmpty() && !selectionMenuShown(fav) }
        assertEquals(listOf("plain"), stored().map { it.scannedData })
        assertEquals(View.VISIBLE, (fav.binding as ArticleListBindingBase).emptyText.visibility)
        assertFalse(selectionMenuShown(fav))
    }

    @Test
    fun shareSendsTheSelectedFavouritesTextEachFollowedByABlankLine() {
        val fav = openFavourites()
        menu(fav, R.id.select_favourites)
        settle { selectionMenuShown(fav) }
        menu(fav, R.id.action_view_favorite_questions)
        // Waiting on selectedItems makes sure both rows are selected before the share item is
        // pressed.
        settle { fav.selectedItems?.size == 2 }
        // Here action_view_favorite_questions_clear_all sends the share. The text is each selected
        // row's showData in list order, b then a, each followed by a blank line.
        menu(fav, R.id.action_view_favorite_questions_clear_all)
        assertEquals("Text: b\n\nText: a\n\n", shared(fav).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun csvSaveFromARowsSheetAddsADownloadsFileNamedAfterItWithItsToast() {
        val fav = openFavourites()
        // Row 0 is b, so the sheet it opens is titled with b's editableType.
        rows(fav)[0].findViewById<View>(R.id.qrResultMore)!!.performClick()
        settle { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Note b", sheet.findViewById<TextView>(R.id.sheet_name)!!.text.toString())
        sheet.findViewById<View>(R.id.sheet_csv)!!.performClick()
        // The CSV option opens a second sheet in place of the row sheet, so the wait is for a
        // newer latest dialog.
        settle { ShadowDialog.getLatestDialog() !== sheet }
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.export_csv_save)!!.performClick()
        val toast = fav.getString(R.string.csv_file_saved_downloads_folder)
        settle { ShadowToast.getTextOfLatestToast() == toast }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        // single requires exactly one insert into the content resolver. The display name is the
        // row's name, an underscore, digits and .csv.
        val saved = shadowOf(fav.contentResolver).insertStatements.single().contentValues
        assertEquals("text/csv", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("Note b_\\d+\\.csv")))
    }

    @Test
    fun theListsNativeAdLoadsThroughTheStandInUnlessPremium() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // A validated Wi-Fi network with internet is set on the active network, so the ad code
        // sees the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        AdManager.init(app)
        val fav = openFavourites()
        // The favourites slot key appears in nativeAds once the screen has asked for its ad.
        settle { AdManager.nativeAds.containsKey(AdConfigManager.NATIVE_AD_FAVOURITE.name) }
        // The stand-in never fills: the slot is left empty and hidden.
        assertTrue(AdManager.nativeAds[AdConfigManager.NATIVE_AD_FAVOURITE.name]!!.nativeAd == null)
        // With no ad filled, the container keeps no children and stays hidden.
        assertEquals(0, fav.layoutPosition.childCount)
        assertEquals(View.GONE, fav.layoutPosition.visibility)

        // commit writes the premium flag synchronously, so the second screen reads it when it
        // starts. nativeAds is cleared so the containsKey check below sees only what the premium
        // screen asks for.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_premium", true).commit()
        AdManager.nativeAds.clear()
        val premium = Robolectric.buildActivity(FavouriteActivity::class.java).setup().get()
        settle { shown(premium).size == 2 }
        idle(300)
        // A premium user makes no ad request at all, so the slot key is never added.
        assertFalse(AdManager.nativeAds.containsKey(AdConfigManager.NATIVE_AD_FAVOURITE.name))
        assertEquals(View.GONE, premium.layoutPosition.visibility)
    }
}
