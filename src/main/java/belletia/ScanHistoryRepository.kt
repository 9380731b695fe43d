package belletia

import app.database.QrDao
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.flow.Flow

/** The created codes of the history table, for the created-code card. */
class ScanHistoryRepository(private val dao: QrDao) {
    /** Created rows, newest first. */
    fun getListMyBarcode(): Flow<List<MyQrModel>> = dao.getCreatedItems()
}
