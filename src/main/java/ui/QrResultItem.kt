/*
 * Adapter row model for one QR result, bound to layout_qr_result, with separate handlers for tap,
 * favorite, more and long press.
 */
package ui

import adapter.AdapterItem
import app.callbacks.DispatchLambda
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel

class QrResultItem(
    val myQrModel: MyQrModel,
    val selected: Boolean,
    val onClick : (MyQrModel) -> Unit,
    val onClickFav : (MyQrModel) -> Unit,
    val onClickMore : (MyQrModel) -> Unit,
    val onClickLong: DispatchLambda
) : AdapterItem {
    override val layoutRes: Int
        get() = R.layout.layout_qr_result

    /**
     * Among these item classes only this one reports type 1, which keeps QR rows apart.
     */
    override val viewType: Int
        get() = 1
}
