package belletia

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.database.QrDao
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * View model of the barcode tabs that store what they create themselves (Aztec, Codabar,
 * Code 128, Code 39, Code 93): [myQrRepository] writes to the history table.
 */
class ScanViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The inserts run in viewModelScope, so those still pending when the view model is cleared are
     * cancelled.
     */
    val myQrRepository = MyQrRepository(viewModelScope, KoinJavaComponent.get(QrDao::class.java))
    /** The created codes, read by the created-code card. */
    val scanHistoryRepository = ScanHistoryRepository(KoinJavaComponent.get(QrDao::class.java))
}

/** Writes created codes to the history table off the main thread. */
class MyQrRepository(private val scope: CoroutineScope, private val dao: QrDao) {
    fun insert(model: MyQrModel) {
        // The database write runs off the main thread.
        scope.launch(Dispatchers.IO) { dao.insert(model) }
    }
}
