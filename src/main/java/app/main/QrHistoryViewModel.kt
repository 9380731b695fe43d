package app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.V_2
import androidx.lifecycle.ViewModel
import app.database.AppRepository
import arr.scanner.qrcodereader.model.MyQrModel
import events.ActionEvent
import events.ClickedContent
import events.ClickedFavourite
import events.ClickedMore
import events.ClickedQrModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class QrHistoryViewModel(pRepo: AppRepository) : ViewModel() {
    @JvmField val repository = pRepo



    /**
     * One-shot UI events; each emit wraps its payload in a fresh ActionEvent.
     */
    val messages: MutableLiveData<ActionEvent> = MutableLiveData()

    /**
     * Selected QR models, newest first.
     */
    val historyFlow: kotlinx.coroutines.flow.Flow<List<MyQrModel>> = pRepo.getSelectedItems()

    fun saveQr(pMyQrModel: MyQrModel) {
        // Repository writes run on the IO dispatcher in the model's scope, so they are cancelled
        // if the model is cleared first.
        V_2.e(this).launch(Dispatchers.IO) {
            repository.saveMakeFav(pMyQrModel)
        }
    }

    fun deleteQr(pMyQrModel: MyQrModel) {
        V_2.e(this).launch(Dispatchers.IO) {
            repository.delete(pMyQrModel)
        }
    }

    fun emitEditEvent(myQrModel: MyQrModel) {
        messages.postValue(ActionEvent(ClickedQrModel(myQrModel)))
    }

    fun emitShareEvent(myQrModel: MyQrModel) {
        // Share is reported as ClickedFavourite, not as a share-specific event.
        messages.postValue(ActionEvent(ClickedFavourite(myQrModel)))
    }

    fun emitDeleteEvent(myQrModel: MyQrModel) {
        // Delete is reported as ClickedMore; observers must map it back to deletion.
        messages.postValue(ActionEvent(ClickedMore(myQrModel)))
    }


    fun deleteAllQr() {
        V_2.e(this).launch(Dispatchers.IO) {
            repository.deleteAll()
        }
    }

    fun toggleFavorite(pMyQrModel: MyQrModel) {

        V_2.e(this).launch(Dispatchers.IO) {
            repository.toggleFavorite(pMyQrModel)
        }
    }

    /** The screens observe the one-shot events under this name. */
    val actionEvent: MutableLiveData<ActionEvent> get() = messages

    /** Row changes (favourite, selection, name) are written back on IO. */
    fun update(pMyQrModel: MyQrModel) {
        V_2.e(this).launch(Dispatchers.IO) {
            repository.updateModel(pMyQrModel)
        }
    }

    fun updateItem(pMyQrModel: MyQrModel) = update(pMyQrModel)

    fun delete(pMyQrModel: MyQrModel) = deleteQr(pMyQrModel)

    fun onItemHistoryClicked(myQrModel: MyQrModel) = emitEditEvent(myQrModel)

    fun onItemHistoryFavClicked(myQrModel: MyQrModel) = emitShareEvent(myQrModel)

    fun onItemHistoryMoreClicked(myQrModel: MyQrModel) = emitDeleteEvent(myQrModel)

    /** The more button of a date header: the group's sheet. */
    fun onHeaderMoreClicked(date: String) {
        messages.postValue(ActionEvent(ClickedContent(date)))
    }

    /** Long press on a row: selection mode starts with that row selected. */
    fun handleShare(myQrModel: MyQrModel) {
        repository.selectionMode = true
        myQrModel.isSelected = 1
        update(myQrModel)
    }

    /** Selection mode, shared by the history page and its tabs. */
    val selectionState = HistorySelectionState(pRepo)

    /** Leaves selection: every row is unselected. */
    fun refresh() {
        V_2.e(this).launch(Dispatchers.IO) {
            repository.clearSelection()
        }
    }
}
