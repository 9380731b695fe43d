/*
 * Toggles the favourite state of the entry in a ClickedMore event from the detail sheet. Each
 * branch casts target to the screen that owns the sheet and flips qrModel.isFav between 1 and 0,
 * stamping dateFavSorting when marking. It shows a toast, saves through that screen's
 * viewModel.update and swaps the sheet's favIcon. The four branches differ only in the cast and in
 * how the toast gets a context. A target of the wrong type for kind throws ClassCastException.
 */
package batch

import android.view.View
import android.widget.Toast

import app.ui.binding.DetailSheetBinding

import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.batchBarcode.BatchBarcodesActivity
import arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment

import events.ClickedMore

// kind picks the screen that hosts the sheet: batch, favourites, created or scanned history
class ToggleFavClickListener(
    val event: Any,
    val target: Any,
    val binding: DetailSheetBinding,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as BatchBarcodesActivity
                val qr = (event as ClickedMore).qrModel
                // Any isFav value other than 1 counts as not favourite, so 0 and 2 both become 1
                // here.
                if (qr.isFav == 1) {
                    qr.isFav = 0
                    Toast.makeText(activity, R.string.removed_from_favourite, Toast.LENGTH_SHORT).show()
                } else {
                    qr.isFav = 1
                    // Only marking sets dateFavSorting; unmarking leaves the old timestamp in
                    // place.
                    qr.dateFavSorting = System.currentTimeMillis()
                    Toast.makeText(activity, R.string.added_to_favourite, Toast.LENGTH_SHORT).show()
                }
                // The qrModel is changed in place before update, so the object held by the event
                // already reflects the new state.
                activity.viewModel.update(qr)
                // The icon is chosen from the value just set, so it matches what update received.
                binding.favIcon.setImageResource(
                    if (qr.isFav == 1) R.drawable.ic_favorite_added else R.drawable.ic_favorite_border,
                )
            }

            1 -> {
                // Kind 1 expects a FavouriteActivity and otherwise follows the same steps as kind
                // 0.
                val activity = target as FavouriteActivity
                val qr = (event as ClickedMore).qrModel
                if (qr.isFav == 1) {
                    qr.isFav = 0
                    Toast.makeText(activity, R.string.removed_from_favourite, Toast.LENGTH_SHORT).show()
                } else {
                    qr.isFav = 1
                    qr.dateFavSorting = System.currentTimeMillis()
                    Toast.makeText(activity, R.string.added_to_favourite, Toast.LENGTH_SHORT).show()
                }
                activity.viewModel.update(qr)
                binding.favIcon.setImageResource(
                    if (qr.isFav == 1) R.drawable.ic_favorite_added else R.drawable.ic_favorite_border,
                )
            }

            2 -> {
                val fragment = target as CreatedHistoryFragment
                val qr = (event as ClickedMore).qrModel
                if (qr.isFav == 1) {
                    qr.isFav = 0
                    // A fragment's activity can be null. The toast is then skipped, but the update
                    // and icon change still run.
                    fragment.activity?.let {
                        Toast.makeText(it, R.string.removed_from_favourite, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    qr.isFav = 1
                    qr.dateFavSorting = System.currentTimeMillis()
                    fragment.activity?.let {
                        Toast.makeText(it, R.string.added_to_favourite, Toast.LENGTH_SHORT).show()
                    }
                }
                // Fragment branches save through the fragment's own viewModel, not the activity's.
                fragment.viewModel.update(qr)
                binding.favIcon.setImageResource(
                    if (qr.isFav == 1) R.drawable.ic_favorite_added else R.drawable.ic_favorite_border,
                )
            }

            else -> {
                // Any kind other than 0, 1 or 2 lands here and expects a ScannedHistoryFragment.
                val fragment = target as ScannedHistoryFragment
                val qr = (event as ClickedMore).qrModel
                if (qr.isFav == 1) {
                    qr.isFav = 0
                    fragment.activity?.let {
                        Toast.makeText(it, R.string.removed_from_favourite, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    qr.isFav = 1
                    qr.dateFavSorting = System.currentTimeMillis()
                    fragment.activity?.let {
                        Toast.makeText(it, R.string.added_to_favourite, Toast.LENGTH_SHORT).show()
                    }
                }
                fragment.viewModel.update(qr)
                binding.favIcon.setImageResource(
                    if (qr.isFav == 1) R.drawable.ic_favorite_added else R.drawable.ic_favorite_border,
                )
            }
        }
    }
}
