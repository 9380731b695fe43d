package batch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database.AppRepository
import arr.scanner.qrcodereader.model.MyQrModel
import events.ActionEvent
import events.ClickedFavourite
import events.ClickedMore
import events.ClickedQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The batch list's view model: the rows of one batch (by their scan times), their clicks as
 * one-shot events, selection, favourite and delete written back to the database.
 */
class QrListPresenter(val repository: AppRepository) : ViewModel() {

    /** Row clicks: ClickedQrModel (open), ClickedFavourite (star), ClickedMore (sheet). */
    val actionEvent: MutableLiveData<ActionEvent> = MutableLiveData()

    val selectionState = SelectionState()

    /**
     * Inner, so it can reach viewModelScope and repository.
     */
    inner class SelectionState {
        var selectionMode = false

        /** Every row unselected. */
        fun clearSelection() {
            // The database write runs on IO. Rows change on screen only when the query flows emit
            // again.
            viewModelScope.launch(Dispatchers.IO) { repository.clearSelection() }
        }
    }

    /** The batch's rows (scanned codes whose scan time is in [list]), newest first. */
    fun fetchDataBasedOnCriteria(list: ArrayList<String>): Flow<List<MyQrModel>> =
        repository.dao.getScannedItems().map { rows -> rows.filter { it.timeInMillis.toString() in list } }

    /** Selects every row of the batch. */
    fun markAsSelected(list: ArrayList<String>?) {
        // A null list selects nothing.
        val times = list ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // Rows match when their scan time, written as a string, is in times. Rows already
            // selected are skipped, so each row is written at most once.
            repository.dao.getUncreatedModels()
                .filter { it.timeInMillis.toString() in times && it.isSelected == 0 }
                .forEach { it.isSelected = 1; repository.updateModel(it) }
        }
    }

    fun updateModel(model: MyQrModel) {
        viewModelScope.launch(Dispatchers.IO) { repository.updateModel(model) }
    }

    /**
     * update and updateItem (below) are other names for updateModel.
     */
    fun update(model: MyQrModel) = updateModel(model)

    fun updateItem(model: MyQrModel) = updateModel(model)

    fun deleteModel(model: MyQrModel) {
        viewModelScope.launch(Dispatchers.IO) { repository.deleteModel(model) }
    }

    /**
     * Another name for deleteModel.
     */
    fun delete(model: MyQrModel) = deleteModel(model)

    fun onItemHistoryClicked(model: MyQrModel) {
        // setValue must be called on the main thread. Each ActionEvent wraps a single click.
        actionEvent.value = ActionEvent(ClickedQrModel(model))
    }

    fun onItemHistoryFavClicked(model: MyQrModel) {
        actionEvent.value = ActionEvent(ClickedFavourite(model))
    }

    fun onItemHistoryMoreClicked(model: MyQrModel) {
        actionEvent.value = ActionEvent(ClickedMore(model))
    }

    /** Long press on a row: selection mode starts with that row selected. */
    fun onItemLongClicked(model: MyQrModel) {
        // Selection mode starts in memory first, and the selected row is then written on IO.
        selectionState.selectionMode = true
        model.isSelected = 1
        updateModel(model)
    }

    /** The rows the landscape list binding (ArticleListLandscapeBinding) shows; the batch screen lists its own. */
    @JvmField val items = androidx.lifecycle.MutableLiveData<List<Any>>()
}

/** How many rows of the batch ([list]: scan times) are selected, as the rows change. */
fun AppRepository.getDatabaseData(list: ArrayList<String>): Flow<Int> =
    dao.getScannedItems().map { rows -> rows.count { it.timeInMillis.toString() in list && it.isSelected == 1 } }

/** How many rows the batch ([list]: scan times) holds; a blocking read, off the main thread. */
fun AppRepository.getSelectedCount(list: ArrayList<String>): Int =
    dao.getUncreatedModels().count { it.timeInMillis.toString() in list }
