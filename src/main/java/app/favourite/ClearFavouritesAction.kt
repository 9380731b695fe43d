/*
 * Clears favourites when invoked as a no-argument function. Type 0 runs ClearFavouritesTask on the
 * IO dispatcher in the view model's scope. Any other type ends selection mode, deletes the
 * activity's selected items and shows a toast.
 */
package app.favourite

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearFavouritesAction(
    private val activity: FavouriteActivity, private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ClearFavouritesTask(viewModel).run()
                }
            }

            else -> {
                activity.viewModel.repository.selectionMode = false
                // When selectedItems is null nothing is deleted, but the toast is still shown.
                activity.selectedItems?.forEach { activity.viewModel.delete(it) }
                Toast.makeText(activity, R.string.delete_successfully, Toast.LENGTH_SHORT).show()
            }
        }
    }

}
