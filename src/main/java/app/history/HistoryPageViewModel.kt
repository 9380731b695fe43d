package app.history

import app.database.AppRepository
import app.database.QrModelDao
import app.main.QrHistoryViewModel
import arr.scanner.qrcodereader.model.MyQrModel

/**
 * All four queries cast repo.dao to QrModelDao, so a repository built on any other dao fails with
 * a cast exception.
 */
class HistoryPageViewModel(val repo: AppRepository) : QrHistoryViewModel(repo) {
    fun getCreatedModels(): ArrayList<MyQrModel> = (repo.dao as QrModelDao).getCreatedModels()
    fun getUncreatedModels(): ArrayList<MyQrModel> = (repo.dao as QrModelDao).getUncreatedModels()
    fun countCreated(): Int = (repo.dao as QrModelDao).countCreated()
    fun countUncreated(): Int = (repo.dao as QrModelDao).countUncreated()

    /** The Scanned tab's rows (page 0) and the Created tab's, for the bulk sheet. */
    fun firstTabItems(): ArrayList<MyQrModel> = getUncreatedModels()
    fun firstTabList(): ArrayList<MyQrModel> = getUncreatedModels()
    fun otherTabItems(): ArrayList<MyQrModel> = getCreatedModels()
    fun otherTabList(): ArrayList<MyQrModel> = getCreatedModels()

    /** The shared selection state under the name the page reads. */
    val state: app.main.HistorySelectionState get() = selectionState
}
