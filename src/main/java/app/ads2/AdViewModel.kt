package app.ads2

import app.database.AdRepository
import app.main.QrHistoryViewModel

/**
 * Reuses the history view model with the ad repository.
 */
class AdViewModel(pRepo: AdRepository) : QrHistoryViewModel(pRepo) {
    /**
     * Keeps the repository reachable for callers.
     */
    val repo = pRepo
}
