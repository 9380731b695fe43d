package model

import arr.scanner.qrcodereader.model.MyQrModel

/**
 * The state of one saved-code card (QrModelItemBinding, itemdata.QrItemData there): the row, whether
 * the list is in selection mode, and what a tap on the card, its star and its action icon do.
 */
class CardItem(
    val model: MyQrModel,
    val selected: Boolean,
    val onRootClick: (MyQrModel) -> Unit,
    val onImageClick: (MyQrModel) -> Unit,
    val onSecondaryClick: (MyQrModel) -> Unit
)
