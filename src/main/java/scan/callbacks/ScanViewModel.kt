package scan.callbacks

import androidx.lifecycle.G_2
import androidx.lifecycle.ViewModel
import app.database.AdRepository

/**
 * The scan coroutine writes pendingResult and qrBitmap into this repository.
 */
class ScanViewModel(pRepo: AdRepository) : ViewModel() {
    val repository: AdRepository = pRepo
    val resultLiveData = G_2<Any?>()

}
