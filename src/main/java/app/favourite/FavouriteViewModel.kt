package app.favourite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arr.scanner.qrcodereader.model.MyQrModel
import callbacks.FavouriteCollector
import app.database.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.main.QrHistoryViewModel
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity

class FavouriteViewModel(repo: AppRepository) : QrHistoryViewModel(repo) {
    init {
        // Collection starts as soon as the view model is created and runs on IO until
        // viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            repository.dao.getAllFavourites().collect(FavouriteCollector(this@FavouriteViewModel, 5))
        }

    }

    /**
     * Starts as an empty list so observers never see null before the first update.
     */
    @JvmField val state = MutableLiveData<List<Any>>(emptyList()) // the list's rows (ui.QrResultItem)

    // favourites that are currently selected
    val favourites: Flow<List<MyQrModel>> = repository.dao.getSelectedFavourites()

    /**
     * This reads the DAO synchronously, so it should not be called on the main thread.
     */
    fun getFavCount(): Int {
        return repository.dao.getFavouritesCount()
    }

    /** Every favourite (all of them, newest favourite first), as the collector last received them. */
    val rows = MutableLiveData<List<MyQrModel>>(emptyList())

    /** Selection mode of the screen: the menu and a long press enter it, Back leaves it. */
    val selectionMode = MutableLiveData(false)

    /** The list's selection flag: taps on rows select instead of opening while it is set. */
    val adapter = SelectionFlag()

    inner class SelectionFlag {
        var isSelectionMode: Boolean
            get() = repository.selectionMode
            set(value) { repository.selectionMode = value }
    }

    /** The screen starts with nothing selected (the flag is stored on the rows and shared with history). */
    fun loadFavourites() {
        adapter.isSelectionMode = false
        refresh()
    }

    /** Sends the favourites once more to the list (blocking read: call it off the main thread). */
    suspend fun refreshFavourites() {
        FavouriteCollector(this, 5).emit(repository.getFavorites())
    }

    /** Deletes the selected favourites and leaves selection mode. */
    fun deleteSelectedFavourites() {
        selectionMode.postValue(false)
        viewModelScope.launch(Dispatchers.IO) { ClearFavouritesTask(this@FavouriteViewModel).run() }
    }

    /** Marks every favourite selected (blocking: call it off the main thread). */
    fun selectAllFavourites() {
        repository.dao.selectAllFavourites()
    }

    /** Tells [isFavDataEmpty] whether there are no favourites, from a background thread. */
    fun checkFavouritesEmpty(isFavDataEmpty: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { isFavDataEmpty(getFavCount() == 0) }
    }

    /** Saves [list] as a CSV in Downloads (after the storage permission was granted below Android 10). */
    suspend fun exportFavourites(activity: FavouriteActivity, list: List<MyQrModel>?) {
        activity.historyItems = list
        FavouritesCsvExportTask(activity).run()
    }

}
