/*
 * An event for a row's "more" click, carrying its MyQrModel. The favourite listeners cast their
 * event to this type to reach the row. Equality and hash depend only on the row.
 */
package events

import arr.scanner.qrcodereader.model.MyQrModel
import qrevents.QrModelEvent

class ClickedMore(val myQrModel: MyQrModel) : QrModelEvent() {
    /** The screens read the row under this name. */
    val qrModel: MyQrModel get() = myQrModel

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClickedMore -> false
        myQrModel != other.myQrModel -> false
        else -> true
    }

    override fun hashCode() = myQrModel.hashCode()

    override fun toString() = "ClickedMore(myQrModel=$myQrModel)"
}
