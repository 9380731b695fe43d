package app.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter.HistoryHeaderItem
import app.adapter.HistoryQrItem
import app.database.AppRepository
import app.main.QrHistoryViewModel
import arr.scanner.qrcodereader.model.MyQrModel
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreatedHistoryViewModel constructor(repo: AppRepository) :
    QrHistoryViewModel(repo) {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { } // uiState is assigned after init: wait for the constructor (on main) to end
            // Each emission of this flow is a complete grouped snapshot, so the whole row list is
            // rebuilt and replaced rather than patched.
            val flow = repository.dao.getCreatedFragmentItems()
            // Collection suspends until viewModelScope is cancelled, which happens when the view
            // model is cleared.
            flow.collect { map ->
                uiState.postValue(
                    buildHistoryItems(viewModel = this@CreatedHistoryViewModel, map = map)
                )
            }
        }
    }

    val uiState = MutableLiveData<List<Any>>(emptyList())

    /** The shared selection state under the name the tab reads. */
    val state: app.main.HistorySelectionState get() = selectionState

    /** The selected rows, which the tab keeps as its cachedList. */
    val createdHistory get() = historyFlow

    /** The created rows of one date, for the date sheet (blocking: call it off the main thread). */
    fun getCreatedByDate(date: String?): List<MyQrModel> = repository.dao.getCreatedByDate(date)

    companion object {
        // Flattens the date-grouped entries into a header row followed by its item rows
        fun buildHistoryItems(
            viewModel: CreatedHistoryViewModel,
            map: LinkedHashMap<String, List<MyQrModel>>
        ): ArrayList<Any> {
            val list = ArrayList<Any>()
            // Groups keep the map's insertion order; every header is followed directly by that
            // group's rows.
            map.keys.forEach { key ->
                list += HistoryHeaderItem(
                    text = key,
                    maybeAd = viewModel.repository.ads,
                    action = viewModel::onHeaderMoreClicked
                )

                map[key]?.forEach { myQrModel ->
                    list += HistoryQrItem(
                        qrModel = myQrModel,
                        maybeAd = viewModel.repository.ads,
                        onClick = viewModel::onItemHistoryClicked,
                        onFavClick = viewModel::onItemHistoryFavClicked,
                        onMoreClick = viewModel::onItemHistoryMoreClicked,
                        onShare = viewModel::handleShare
                    )
                }
            }
            return list
        }
    }
}
