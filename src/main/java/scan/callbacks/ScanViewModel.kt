package scan.callbacks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.AppRepository
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The scan coroutine writes pendingResult and bitmap into this repository.
 */
class ScanViewModel(pRepo: AppRepository) : ViewModel() {
    val repository: AppRepository = pRepo
    @JvmField val resultLiveData = MutableLiveData<Any?>()

    /** Inserts a batch-scanned code into the history table, off the main thread. */
    fun saveData(model: MyQrModel) {
        viewModelScope.launch(Dispatchers.IO) { repository.insertModel(model) }
    }

}
