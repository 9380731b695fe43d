/*
 * Routes taps on the list sheet of created codes to one of three actions picked by the action
 * code: 0 shares the text, 1 exports as CSV, and any other value exports as text. Every action
 * first dismisses the sheet it came from. It then reads whatever list the shared Ref holds at that
 * moment.
 */
package app.history

import android.view.View
import app.intent.IntentHelper
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class CreatedHistoryActionListener(
    private val dialog: BottomSheetDialog,
    private val qrList: Ref.ObjectRef<Any?>,
    private val fragment: CreatedHistoryFragment,
    private val action: Int,
) : View.OnClickListener {

    /**
     * Defaults action to 2, which falls to the else branch, so listeners built this way export as
     * text.
     */
    constructor(dialog: BottomSheetDialog, fragment: CreatedHistoryFragment, qrList: Ref.ObjectRef<Any?>) :
        this(dialog, qrList, fragment, 2)

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                shareList()
            }
            1 -> {
                exportListAsCsv()
            }
            else -> {
                exportListAsText()
            }
        }
    }

    private fun exportListAsCsv() {
        dialog.dismiss()
        // CSV export is launched only for a non-null, non-empty list, while the text export below
        // launches whatever the Ref holds.
        val list = qrList.element as Collection<*>?
        if (list != null && !list.isEmpty()) {
            fragment.lifecycleScope.launch(Dispatchers.IO) { createdListCsvShareJob(qrList, fragment) }
        }
    }

    private fun exportListAsText() {
        dialog.dismiss()
        fragment.lifecycleScope.launch(Dispatchers.IO) { createdListTextShareJob(qrList, fragment) }
    }

    private fun shareList() {
        dialog.dismiss()
        val builder = StringBuilder()
        val list = qrList.element as List<MyQrModel>?
        if (list != null) {
            for (model in list) {
                builder.append(model.showData)
                // Each entry is followed by a blank line, so models "A" and "B" give "A\n\nB\n\n".
                // A null list shares an empty string, and nothing is shared while the fragment has
                // no activity.
                builder.append("\n\n")
            }
        }
        val activity = fragment.activity
        if (activity != null) {
            IntentHelper.shareText(activity, builder.toString())
        }
    }
}
