/*
 * Deletes each model held in the shared list reference through the scanned-history fragment's view
 * model, then shows a short deleted toast if the fragment still has an activity.
 */
package app.history

import android.widget.Toast
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import kotlin.jvm.internal.Ref

class ScannedDeleteAction(
    private val qrListRef: Ref.ObjectRef<List<MyQrModel>?>,
    private val fragment: ScannedHistoryFragment
) : Function0<Unit> {
    override fun invoke() {
        // A null list deletes nothing, but the toast below is still shown.
        if (qrListRef.element != null) {
            for (myQrModelNew in qrListRef.element!!) {
                fragment.viewModel.delete(myQrModelNew)
            }
        }
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
        }
    }
}
