package app.favourite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arr.scanner.qrcodereader.model.MyQrModel
import callbacks.FavouriteCollector
import app.database.AdRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.main.QrHistoryViewModel

class FavouriteViewModel(pRepo: AdRepository) : QrHistoryViewModel(pRepo) {
    private val repository2 = pRepo

    init {
        // Collection starts as soon as the view model is created and runs on IO until
        // viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            repository2.dao.getAllFavourites().collect(FavouriteCollector(this@FavouriteViewModel, 5))
        }

    }

    /**
     * Starts as an empty list so observers never see null before the first update.
     */
    val state = MutableLiveData<List<MyQrModel>>(emptyList())

    // favourites that are currently selected
    val favourites: Flow<List<MyQrModel>> = repository2.dao.getSelectedFavourites()

    /**
     * This reads the DAO synchronously, so it should not be called on the main thread.
     */
    fun getFavCount(): Int {
        return repository2.dao.getFavouritesCount()
    }

}
