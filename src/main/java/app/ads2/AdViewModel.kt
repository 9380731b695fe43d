/*
 * Exposes the repository passed to QrHistoryViewModel as the public repo property.
 */
package app.ads2

import app.database.AppRepository
import app.main.QrHistoryViewModel

class AdViewModel(pRepo: AppRepository) : QrHistoryViewModel(pRepo) {
    val repo = pRepo
}
