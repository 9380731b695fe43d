/*
 * Passes a tapped row's model to a view model handler picked by type: 0 for a row click, 1 for the
 * favourite click, and anything else for the more click.
 */
package app.favourite

import arr.scanner.qrcodereader.model.MyQrModel

class FavouriteItemCallback(
    private val viewModel: FavouriteViewModel, private val type: Int
) : (MyQrModel) -> Unit {
    override fun invoke(item: MyQrModel) {
        when (type) {
            0 -> viewModel.onItemHistoryClicked(item)
            1 -> viewModel.onItemHistoryFavClicked(item)
            else -> viewModel.onItemHistoryMoreClicked(item)
        }
    }
}
