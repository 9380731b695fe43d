/*
 * Exercises the Room DAO against a database built before each test and closed after it. Rows go in
 * through save. Flow-returning queries are read back through now, which blocks until the first
 * emission arrives, while plain queries are called directly. The asserted orders pin down the
 * DAO's rules: scanned and created rows come newest first by timeInMillis, and created rows are
 * grouped by date. Favourites are ordered by dateFavSorting, and selection, counting and deletion
 * are split by the isCreated flag.
 */
package arr.scanner.qrcodereader.db

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.QrDao
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrDbTest {
    private lateinit var db: QrDb
    private lateinit var dao: QrDao

    @Before
    fun open() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // allowMainThreadQueries lets the blocking DAO calls run straight on the test thread;
        // without it Room refuses queries on the main thread. The exact counts asserted below need
        // every test to start from an empty database.
        db = Room.databaseBuilder(context, QrDb::class.java, "qr_database").allowMainThreadQueries().build()
        dao = db.qrDao()
    }

    @After
    fun close() = db.close()

    /**
     * dateFavSorting is set to the scan time, so a favourite saved here sorts as if it were marked
     * when scanned.
     */
    private fun save(data: String, time: Long, date: String, created: Int = 0, fav: Int = 0) =
        dao.insert(MyQrModel(scannedData = data, timeInMillis = time, date = date, isCreated = created, isFav = fav, dateFavSorting = time))

    /**
     * Used for queries that return a Flow: runBlocking holds the test until the block returns the
     * first value.
     */
    private fun <T> now(block: suspend () -> T): T = runBlocking { block() }

    private fun data(list: List<MyQrModel>) = list.map { it.scannedData }

    @Test
    fun savedScanIsReadBackByTimeAndById() {
        save("hello", 1000L, "01 Jan")
        val byTime = now { dao.getByTime(1000L).first() }!!
        assertEquals("hello", byTime.scannedData)
        assertEquals(byTime, now { dao.getAllItems(byTime.id).first() })
    }

    @Test
    fun listsAreNewestFirstAndGroupedByDate() {
        // Three scanned rows fall on two dates and two rows are created. s1 and c1 share day1, so
        // the day1 created group below must still leave s1 out.
        save("s1", 1L, "day1"); save("s2", 2L, "day2"); save("s3", 3L, "day2")
        save("c1", 4L, "day1", created = 1); save("c2", 5L, "day3", created = 1)
        assertEquals(listOf("s3", "s2", "s1"), data(now { dao.getScannedItems().first() }))
        assertEquals(listOf("s3", "s2"), data(dao.getScannedByDate("day2")))
        val created = now { dao.getCreatedFragmentItems().first() }
        // Groups come newest date first: day3 holds time 5 and day1 holds time 4.
        assertEquals(listOf("day3", "day1"), created.keys.toList())
        assertEquals(listOf("c1"), data(created.getValue("day1")))
        assertEquals(listOf("c1"), data(dao.getCreatedByDate("day1")))
        // countUncreated sees s1, s2 and s3, and countCreated sees c1 and c2.
        assertEquals(3, dao.countUncreated())
        assertEquals(2, dao.countCreated())
    }

    @Test
    fun favouriteToggleAndFavouritesList() {
        save("a", 1L, "d"); save("b", 2L, "d", fav = 1)
        val a = dao.getUncreatedModels().first { it.scannedData == "a" }
        // Raising a's dateFavSorting to 10, above b's 2, moves a ahead of b even though b was
        // saved later.
        a.isFav = 1; a.dateFavSorting = 10L
        dao.update(a)
        assertEquals(listOf("a", "b"), data(now { dao.getAllFavourites().first() }))
        assertEquals(2, dao.getFavouritesCount())
        a.isFav = 0
        dao.update(a)
        // Clearing isFav alone is enough to drop a from getFavorites.
        assertEquals(listOf("b"), data(dao.getFavorites()))
    }

    @Test
    fun selectAllAndClearSelectionPerTab() {
        save("s", 1L, "d"); save("c", 2L, "d", created = 1); save("f", 3L, "d", created = 1, fav = 1)
        // Only s is scanned, so only s becomes selected; c and f are created rows.
        dao.selectAllScanned()
        assertEquals(listOf("s"), data(now { dao.getSelectedItems().first() }))
        dao.clearSelection()
        dao.selectAllCreated()
        // selectAllCreated marks only created rows, f (time 3) and c (time 2), read newest first.
        // s is absent because clearSelection ran just before.
        assertEquals(listOf("f", "c"), data(now { dao.getSelectedItems().first() }))
        dao.clearSelection()
        assertEquals(emptyList<String>(), data(now { dao.getSelectedItems().first() }))
        dao.selectAllFavourites()
        // f is the only favourite, and selectAllFavourites marks it even though it is a created
        // row.
        assertEquals(listOf("f"), data(now { dao.getSelectedFavourites().first() }))
    }

    @Test
    fun deleteOneSelectedAndAll() {
        save("a", 1L, "d"); save("b", 2L, "d"); save("c", 3L, "d"); save("e", 4L, "d")
        dao.delete(dao.getUncreatedModels().first { it.scannedData == "a" })
        // After a is removed, the remaining scanned rows read newest first.
        assertEquals(listOf("e", "c", "b"), data(dao.getUncreatedModels()))
        val picked = dao.getUncreatedModels().filter { it.scannedData != "e" }
        // Flagging b and c with isSelected and writing them back makes them the selected set, so
        // deleting that set leaves only e.
        picked.forEach { it.isSelected = 1; dao.update(it) }
        now { dao.getSelectedItems().first() }.forEach { dao.delete(it) }
        assertEquals(listOf("e"), data(dao.getUncreatedModels()))
        dao.deleteAll()
        assertEquals(0, dao.countUncreated())
    }
}
