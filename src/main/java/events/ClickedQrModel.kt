/*
 * An event for a click on a MyQrModel row. Events for equal rows are equal and share a hash.
 */
package events

import arr.scanner.qrcodereader.model.MyQrModel
import qrevents.QrModelEvent

class ClickedQrModel(val myQrModel: MyQrModel) : QrModelEvent() {
    /** The screens read the row under this name. */
    val qrModel: MyQrModel get() = myQrModel

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClickedQrModel -> false
        myQrModel != other.myQrModel -> false
        else -> true
    }

    override fun hashCode() = myQrModel.hashCode()

    /**
     * The "Clicked" label is also used by ClickedContent and ClickedView, so the text alone does
     * not show which event type it came from.
     */
    override fun toString() = "Clicked(myQrModel=$myQrModel)"
}
