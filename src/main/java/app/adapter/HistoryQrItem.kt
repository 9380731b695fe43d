package app.adapter

import arr.scanner.qrcodereader.model.MyQrModel

/** One saved code in the history lists, with its tap, favourite, more and long-press actions. */
class HistoryQrItem(
    val qrModel: MyQrModel,
    val maybeAd: Any?,
    val onClick: (MyQrModel) -> Unit,
    val onFavClick: (MyQrModel) -> Unit,
    val onMoreClick: (MyQrModel) -> Unit,
    val onShare: (MyQrModel) -> Unit
)
