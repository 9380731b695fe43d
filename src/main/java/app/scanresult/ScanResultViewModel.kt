package app.scanresult

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingLogger
import app.consent.DateFormatUtils
import app.database.AppRepository
import app.database.QrModelDao
import app.database.QrModelQueryTask
import app.database.QueryFlows
import app.database.SqlStatementBuilder
import arr.scanner.qrcodereader.model.MyQrModel
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ui.TitleItem

class ScanResultViewModel(
    private val pRepo: AppRepository
) : ViewModel() {

    /** For the activity's default factory: the shared repository from Koin. */
    constructor() : this(org.koin.core.context.GlobalContext.get().get<AppRepository>())

    val state = MutableLiveData<Any?>()

    val items = MutableLiveData<List<TitleItem>>(emptyList())

    /** The shared repository the screens read the pending scan and the rows through. */
    val repository: AppRepository get() = pRepo

    /** Clicks on the action rows and the favourite icon, one-shot. */
    val actions = ActionLiveData()

    /** The model the screen shows (kept for its observer; the loaders render directly). */
    val resultLiveData = MutableLiveData<MyQrModel>()

    /** The caption for the sniffed type; posted, as the fresh scan is formatted off the main thread. */
    val label = MutableLiveData<String>()

    fun setLabel(text: String) = label.postValue(text)

    /** The scan was taken over by this screen: it is not shown again on the next start. */
    fun clearPendingInit() {
        pRepo.pendingResult = null
    }

    fun updateQrModel(model: MyQrModel) {
        viewModelScope.launch(Dispatchers.IO) { pRepo.updateModel(model) }
    }

    /** The rename listeners save the renamed row under this name. */
    fun updateItem(model: MyQrModel) = updateQrModel(model)

    val models = pRepo.productDetails

    fun loadByTime(timeInMillis: Long): Flow<MyQrModel> {
        val dao = pRepo.dao as QrModelDao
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
        viewModelScope.launch(Dispatchers.IO) { SniffedTypeSaver(this@ScanResultViewModel, pMyQrModel).run() }
    }


    /** The overlay's favourite flag (0/1) for its icon. */
    val favourite = MutableLiveData<Int>()

    /** Saves a favourite toggle to the row and shows the new state. */
    fun saveFavorite(model: MyQrModel) {
        updateQrModel(model)
        favourite.value = model.isFav
    }

    /**
     * Builds the row for a fresh scan (type, format and dates as the result screen does), saves it,
     * takes the scan off the repository and posts the saved row to [resultLiveData]. Runs off the main thread.
     */
    suspend fun processPayload(payload: Barcode?) {
        val result = payload ?: return
        val context = GlobalContext.get().get<Context>()
        val now = System.currentTimeMillis()
        val model = MyQrModel(
            scannedData = result.rawValue.toString(),
            timeInMillis = now,
            date = DateFormatUtils.formatMillisAsDate(context, now.toString()),
            dateTime = DateFormatUtils.formatMillisAsDateTime(context, now.toString()),
            type = BillingLogger.normalize(result.valueType),
            format = BillingLogger.normalizeOrEmpty(result.format),
            editableType = BillingLogger.normalizeOrEmpty(result.format),
        )
        pRepo.insertModel(model)
        clearPendingInit()
        // The saved row (with its id, so a favourite toggle or rename updates it), as the result
        // screen reads it back by its time.
        resultLiveData.postValue(loadByTime(now).first())
    }
}
