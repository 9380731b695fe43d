package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.database.AppRepository
import app.database.QrDao
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * Shared by the create screen and its tabs: a tab posts the code it built to [belleTia], the
 * activity observes it and saves it with [saveQr].
 */
class DataStoreEvent(application: Application) : AndroidViewModel(application) {
    /** The code a tab has just created. */
    val belleTia = MutableLiveData<MyQrModel?>()

    /** Set after a created code was saved: the app-wide flag MainActivity observes. */
    val updated: MutableLiveData<Boolean> get() = KoinJavaComponent.get<AppRepository>(AppRepository::class.java).createdUpdated

    /** The app's one database (Koin's), so the history screens see the rows saved here. */
    private val dao: QrDao by lazy { KoinJavaComponent.get(QrDao::class.java) }

    /** Inserts [model] into the history table off the main thread. */
    fun saveQr(model: MyQrModel) {
        // The IO dispatcher keeps the insert off the main thread. The job belongs to
        // viewModelScope, so a save not yet started when the view model is cleared is dropped.
        viewModelScope.launch(Dispatchers.IO) { dao.insert(model) }
    }
}
