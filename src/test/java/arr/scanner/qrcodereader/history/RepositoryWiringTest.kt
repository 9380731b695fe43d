/*
 * Checks that the application's Koin graph returns one shared AppRepository and that its calls
 * reach the database: saving, toggling a favourite, the selected-rows query and delete-all. All
 * database work runs inside one blocking IO block.
 */
package arr.scanner.qrcodereader.history

import app.database.AppRepository
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryWiringTest {

    @Test
    fun applicationKoinGivesOneRepositoryOverTheAppDatabase() {
        val koin = GlobalContext.get()
        val repo = koin.get<AppRepository>()
        // Two lookups must return the very same instance.
        assertSame(repo, koin.get<AppRepository>())
        // Room refuses the main thread (no allowMainThreadQueries), as in the app.
        runBlocking(Dispatchers.IO) {
            // Only "a" is saved with isSelected = 1, so the selected query should list just "a".
            repo.save(MyQrModel(scannedData = "a", timeInMillis = 1, date = "d", isSelected = 1))
            repo.save(MyQrModel(scannedData = "b", timeInMillis = 2, date = "d"))
            // "b" is read back from the DAO, not reused from the object passed to save, before
            // isFav is set to 1 and it is handed to toggleFavorite.
            val b = repo.dao.getUncreatedModels().first { it.scannedData == "b" }
            b.isFav = 1
            repo.toggleFavorite(b)
            assertEquals(listOf("b"), repo.getFavorites().map { it.scannedData })
            // getSelectedItems gives a flow, and first() takes its first emitted list.
            assertEquals(listOf("a"), repo.getSelectedItems().first().map { it.scannedData })
            repo.deleteAll()
            // After deleteAll, no uncreated rows remain.
            assertEquals(0, repo.dao.countUncreated())
        }
    }
}
