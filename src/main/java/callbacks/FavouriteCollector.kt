package callbacks

import app.callbacks.DispatchLambda
import app.favourite.FavouriteItemCallback
import app.favourite.FavouriteViewModel
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ui.QrResultItem

/**
 * Receives the favourites query flows; [mode] says whose: 4 is the screen's selected favourites
 * (kept as its selectedItems), 5 the view model's favourites, which become the list's rows (tap,
 * star, more and long press go back to the view model) and the screen's row list.
 */
class FavouriteCollector(private val owner: Any, private val mode: Int) : FlowCollector<List<MyQrModel>> {
    override suspend fun emit(value: List<MyQrModel>) {
        // Any other mode ignores the list.
        when (mode) {
            4 -> {
                // The cast throws if owner does not match mode.
                val activity = owner as FavouriteActivity
                activity.selectedItems = value
                // selectedCount always equals the list size.
                activity.selectedCount = value.size
            }
            5 -> {
                val viewModel = owner as FavouriteViewModel
                // The view model starts this collection in its init, before its fields are set:
                // post on main, where its constructor runs, so they are set by then.
                val items: List<Any> = value.map {
                    // A row counts as selected only when isSelected == 1. The three item callbacks
                    // are indices 0–2, and 7 is the long press.
                    QrResultItem(
                        it, it.isSelected == 1,
                        FavouriteItemCallback(viewModel, 0), FavouriteItemCallback(viewModel, 1),
                        FavouriteItemCallback(viewModel, 2), DispatchLambda(viewModel, 7),
                    )
                }
                // LiveData's value setter must run on the main thread.
                withContext(Dispatchers.Main) {
                    viewModel.state.value = items
                    viewModel.rows.value = value
                }
            }
        }
    }
}
