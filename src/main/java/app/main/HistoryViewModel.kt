package app.main

import app.database.AppRepository

/**
 * History ViewModel over the shared AppRepository.
 */
class HistoryViewModel(pRepo: AppRepository) : QrHistoryViewModel(pRepo) {

    /**
     * Keeps the constructor repository reachable as a public property.
     */
    val repo: AppRepository = pRepo

    /** QR history LiveData taken from the repository. */
    val history = pRepo.qrList

    /** The saved codes' store (the DAO), which writes a row back as it is. */
    val qrStore get() = repo.dao
}
