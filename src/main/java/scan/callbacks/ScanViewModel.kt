package scan.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.AdRepository
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The scan coroutine writes pendingResult and bitmap into this repository.
 */
class ScanViewModel(pRepo: AdRepository) : ViewModel() {
    val repository: AdRepository = pRepo
    @JvmField val resultLiveData = MutableLiveData<Any?>()

    /** The same repository, under the name the frame handler reads the pending scan from. */
    val scanResult: AdRepository get() = repository

    /** Inserts a batch-scanned code into the history table, off the main thread. */
    fun saveData(model: MyQrModel) {
        viewModelScope.launch(Dispatchers.IO) { repository.insertModel(model) }
    }

}
