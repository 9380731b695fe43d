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

/**
 * The Scanned tab's model. uiState holds header rows and item rows, grouped by date, built from
 * the non-created entries.
 */
class ScannedHistoryViewModel constructor(repo: AppRepository) :
    QrHistoryViewModel(repo) {

    /**
     * Loading starts on the IO dispatcher as soon as the view model is built, so construction
     * never waits on the repository.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadHistory(false)
        }
    }

    /**
     * It starts as an empty list, so observers get a value before the first rows arrive.
     */
    val uiState = MutableLiveData<List<Any>>(emptyList())

    /** Collects the scanned rows, grouped by date, into [uiState] until the model is cleared. */
    suspend fun loadHistory(refresh: Boolean) {
        // init starts this before uiState is assigned: wait for the constructor (on the main
        // thread) to end, or the first rows are posted to a null uiState.
        withContext(Dispatchers.Main) { }
        ScannedHistoryFlowLoader(this).execute()
    }

    companion object {
        // Flattens the date-grouped entries into a header row followed by its item rows
        fun buildHistoryItems(
            viewModel: ScannedHistoryViewModel,
            map: LinkedHashMap<String, List<MyQrModel>>
        ): ArrayList<Any> {
            // Example: {"Today": [a, b], "Yesterday": [c]} gives [header Today, a, b, header
            // Yesterday, c].
            val list = ArrayList<Any>()
            // LinkedHashMap keeps insertion order, so date groups appear in the order the map was
            // filled. A key with an empty list still yields its header row.
            map.keys.forEach { key ->
                list += HistoryHeaderItem(
                    text = key,
                    maybeAd = viewModel.repository.ads,
                    action = viewModel::onHeaderMoreClicked
                )

                // The key comes from the same map, so the lookup is never null here; the safe call
                // only satisfies the nullable return type.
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
            // Every row holds method references into viewModel, so the view model stays reachable
            // while the list is shown.
            return list
        }
    }
}
