/*
 * Feeds each emission of the view model's favourites flow to a FavouriteCollector built with
 * argument 4, and suspends until that collection ends.
 */
package app.favourite

import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import callbacks.FavouriteCollector

class FavouriteObserver(
    private val activity: FavouriteActivity
) {
    suspend fun observe() {
        activity.viewModel.favourites.collect(
            FavouriteCollector(
                activity, 4
            )
        )
    }
}
