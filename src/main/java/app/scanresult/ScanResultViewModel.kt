package app.scanresult

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.AdRepository
import app.database.QrModelDao
import app.database.QrModelQueryTask
import app.dbflow.QueryFlows
import app.sqlite.SqlStatementBuilder
import arr.scanner.qrcodereader.model.MyQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ui.TitleItem

class ScanResultViewModel(
    private val pRepo: AdRepository
) : ViewModel() {

    val state = MutableLiveData<Any?>()

    val items = MutableLiveData<List<TitleItem>>(emptyList())

    val models = pRepo.productLiveData

    fun loadByTime(timeInMillis: Long): Flow<MyQrModel> {
        val dao = pRepo.database as QrModelDao
        // One bind argument, matching the single placeholder; index 1 below is one-based.
        val query = SqlStatementBuilder.acquire(1, "SELECT * FROM MyQrModel WHERE timeInMillis IN (?)")
        query.bindLong(1, timeInMillis)
        val tables = arrayOf("MyQrModel")
        val task = QrModelQueryTask(dao, query, 7)
        return QueryFlows.createFlow(dao.db, tables, task)
    }

    fun setItems(titles: List<String>?) {
        // A null title list clears the items rather than leaving the previous ones.
        items.value = titles?.map { TitleItem(it, ItemClickListener(this)) } ?: emptyList()
    }

    fun saveModel(pMyQrModel: MyQrModel) {
        // Saving runs on the IO dispatcher and is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { SaveModelCoroutine(this@ScanResultViewModel, pMyQrModel).run() }
    }

}
