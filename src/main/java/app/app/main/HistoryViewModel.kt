package app.main

import app.database.AdRepository

/**
 * History ViewModel over the shared AdRepository.
 */
class HistoryViewModel(pRepo: AdRepository) : QrHistoryViewModel(pRepo) {

    /**
     * Keeps the constructor repository reachable as a public property.
     */
    val repo: AdRepository = pRepo

    /** QR history LiveData taken from the repository. */
    val history = pRepo.qrList

    /** The saved codes' store (the DAO), which writes a row back as it is. */
    val qrStore get() = repo.dao
}
