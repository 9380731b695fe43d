/*
 * Maps a clicked history item to one presenter call by mode: 0 is a plain click, 1 is a favourite
 * click, and any other value is a "more" click.
 */
package batch

import arr.scanner.qrcodereader.model.MyQrModel

class ItemClickReference(
    private val presenter: QrListPresenter,
    private val mode: Int
) : Function1<MyQrModel, Unit> {

    fun onItemClicked(item: MyQrModel) {
        when (mode) {
            0 -> presenter.onItemHistoryClicked(item)
            1 -> presenter.onItemHistoryFavClicked(item)
            else -> presenter.onItemHistoryMoreClicked(item)
        }
    }

    override fun invoke(p1: MyQrModel) {
        onItemClicked(p1)
    }
}
