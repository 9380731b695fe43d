package arr.scanner.qrcodereader.koin

import app.database.AdRepository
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
class ServicesModuleTest {

    // ServicesModule pairs each type with a definition id by an unchecked cast: a wrong pairing
    // only shows when the type is resolved, as a ClassCastException.
    @Test
    fun unparkedDefinitionsBuildTheirRegisteredTypesOverTheAppRepository() {
        val koin = GlobalContext.get()
        val repo = koin.get<AdRepository>()
        assertSame(repo, koin.get<scan.callbacks.ScanViewModel>().repository)
        assertSame(repo, koin.get<batch.QrListPresenter>().repository)
        assertSame(repo, koin.get<dialog.DialogViewModel>().repository)
        assertSame(repo, koin.get<preview.PreviewViewModel>().repository)
        koin.get<home.HomeViewModel>()
        val created = runBlocking(Dispatchers.IO) {
            repo.save(MyQrModel(scannedData = "made", timeInMillis = 2, isCreated = 1))
            repo.save(MyQrModel(scannedData = "seen", timeInMillis = 1))
            koin.get<belletia.ScanHistoryRepository>().getListMyBarcode().first().map { it.scannedData }
        }
        assertEquals(listOf("made"), created)
    }
}
