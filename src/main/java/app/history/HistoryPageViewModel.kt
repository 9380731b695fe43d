package app.history

import app.database.AppRepository
import app.main.QrHistoryViewModel
import arr.scanner.qrcodereader.model.MyQrModel

/**
 * The history page's view model: both tabs' rows and row counts, read from repo.dao (blocking:
 * call them off the main thread).
 */
class HistoryPageViewModel(val repo: AppRepository) : QrHistoryViewModel(repo) {
    /**
     * Each call goes to repo.dao again, and this class caches no rows.
     */
    fun getCreatedModels(): ArrayList<MyQrModel> = repo.dao.getCreatedModels()
    fun getUncreatedModels(): ArrayList<MyQrModel> = repo.dao.getUncreatedModels()
    fun countCreated(): Int = repo.dao.countCreated()
    fun countUncreated(): Int = repo.dao.countUncreated()

    /** The Scanned tab's rows (page 0) and the Created tab's, for the bulk sheet. */
    fun firstTabItems(): ArrayList<MyQrModel> = getUncreatedModels()
    /**
     * Each Items and List pair runs the same query: first means the uncreated (scanned) rows,
     * other means the created rows.
     */
    fun firstTabList(): ArrayList<MyQrModel> = getUncreatedModels()
    fun otherTabItems(): ArrayList<MyQrModel> = getCreatedModels()
    fun otherTabList(): ArrayList<MyQrModel> = getCreatedModels()

    /** The shared selection state under the name the page reads. */
    val state: app.main.HistorySelectionState get() = selectionState
}
