package app.favourite

import kotlinx.coroutines.flow.first

/** Deletes the selected favourites (a blocking write: run it off the main thread) and leaves selection. */
class ClearFavouritesTask(private val viewModel: FavouriteViewModel) {
    suspend fun run() {
        viewModel.adapter.isSelectionMode = false
        // first() takes one snapshot of the selection, so rows selected after it are not deleted.
        // Each row is deleted in its own transaction.
        viewModel.repository.dao.getSelectedFavourites().first().forEach { viewModel.repository.delete(it) }
    }
}
