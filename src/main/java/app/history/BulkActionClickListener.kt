/*
 * Runs one of three bulk-share choices for a list of history entries held in a shared Ref. Every
 * branch first dismisses its bottom sheet. Action 0 shares the joined text at once, while action 1
 * and any other value start an IO coroutine in the fragment's lifecycle scope. The list is read
 * through qrList.element only at click time, so whatever the Ref holds then is what gets shared.
 */
package app.history

import android.view.View
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import app.intent.IntentHelper
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BulkActionClickListener(
    val dialog: BottomSheetDialog,
    val qrList: Ref.ObjectRef<List<MyQrModel>?>,
    val fragment: ScannedHistoryFragment,
    val action: Int
) : View.OnClickListener {
    // Without an explicit action the listener runs the last branch (action 2)
    constructor(
        dialog: BottomSheetDialog,
        fragment: ScannedHistoryFragment,
        qrList: Ref.ObjectRef<List<MyQrModel>?>
    ) : this(dialog, qrList, fragment, 2)

    override fun onClick(view: View?) {
        when (action) {
            0 -> with (dialog) {
                dismiss()
                val s = StringBuilder()
                // Each showData gets a blank line after it, so entries A and B give "A\n\nB\n\n".
                qrList.element?.forEach { u -> s.append(u.showData).append("\n\n") }
                fragment.activity?.let { context -> IntentHelper.shareText(context, s.toString()) }
            }
            1 -> with (dialog) {
                dismiss()
                // A null or empty list stops here, so the list coroutine never starts; the last
                // branch has no such check.
                if (qrList.element.isNullOrEmpty()) {
                    return@with
                }
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    scannedListShareCoroutine(fragment, qrList)
                }
            }
            else -> with (dialog) {
                dismiss()
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    scannedTextShareCoroutine(fragment, qrList)
                }
            }
        }
    }
}
