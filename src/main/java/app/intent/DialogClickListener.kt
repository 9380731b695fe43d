/*
 * Routes one click to one of three flows chosen by type, casting the four untyped constructor
 * arguments to what that flow expects. Type 0 submits a typed barcode the same way as
 * BarcodeInputListener. Type 1 and any other value close a bottom sheet and ask for delete
 * confirmation, handing the shared list holder and the fragment to a created-history or
 * scanned-history delete action. Because the casts run inside onClick, arguments in the wrong
 * order throw ClassCastException on the click, not when the listener is built.
 */
package app.intent

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.consent.QrCodeUtils
import app.history.CreatedDeleteAction
import app.history.ScannedDeleteAction
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.history.CreatedHistoryFragment
import arr.scanner.qrcodereader.ui.history.ScannedHistoryFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import events.ClickedContent
import app.dialog.BaseSheetDialog
import kotlin.jvm.internal.Ref
import scan.callbacks.ScanViewModel

class DialogClickListener(
    private val type: Int,
    private val obj: Any,
    private val obj2: Any,
    private val obj3: Any,
    private val obj4: Any
): View.OnClickListener{
    override fun onClick(v: View?) {
        // type selects the dialog: barcode input, created-history delete, scanned-history delete
        when (type) {
            // obj to obj4 must be the EditText, activity, dialog and ScanViewModel. This
            // repeats BarcodeInputListener for the button.
            0 -> {
                val editText = obj as EditText
                val activity = obj2 as Activity
                val alertDialog = obj3 as BaseSheetDialog
                val viewModel = obj4 as ScanViewModel

                val value = editText.text.toString().trim()
                // Blank or whitespace-only input leaves the dialog open and only shows the
                // invalid-code toast.
                if(value.isNotBlank()){
                    if (!activity.isFinishing) {
                        alertDialog.dismiss()
                    }
                    IntentHelper.createProductBarcode(activity, value, viewModel)
                }
                else{
                    val string = activity.getString(R.string.input_code_invalid)
                    Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val fragment = obj as CreatedHistoryFragment
                val sheetDialog = obj2 as BottomSheetDialog
                val event = obj3 as ClickedContent
                val qrList = obj4 as Ref.ObjectRef<List<arr.scanner.qrcodereader.model.MyQrModel>?>
                // While the fragment reports clicks blocked, the click does nothing at all, and
                // the sheet stays open.
                if(!fragment.isClickBlocked()){
                    sheetDialog.dismiss()
                    // Picks the label for the confirm message: content equal to
                    // QrCodeUtils.lastText or lastFormat is shown as the localized text or format
                    // string, and anything else as the content itself. The result reaches the
                    // message as it inside also.
                    when(event.content){
                        QrCodeUtils.lastText -> {
                            fragment.getString(R.string.text)
                        }
                        QrCodeUtils.lastFormat -> {
                            fragment.getString(R.string.format)
                        }
                        else -> {
                            event.content
                        }
                    }.also {
                        // If the fragment is detached, its activity is null, so the sheet has
                        // already closed but no confirmation appears.
                        fragment.activity?.let { ac->
                            val deleteText = fragment.getString(R.string.delete)
                            val deleteMessage = fragment.getString(R.string.delete_entity)
                            // The message is the delete_entity string, a space, the label and a
                            // question mark. Deleting is left to CreatedDeleteAction, which
                            // receives the list holder itself rather than its current element.
                            IntentHelper.showConfirmDialog(
                                ac,
                                deleteText,
                                "$deleteMessage $it?",
                                CreatedDeleteAction(qrList, fragment)
                            )
                        }
                    }
                }
            }
            else -> {
                // Every type other than 0 and 1 lands here, mirroring branch 1 but with a
                // ScannedHistoryFragment and a ScannedDeleteAction.
                val fragment = obj as ScannedHistoryFragment
                val sheetDialog = obj2 as BottomSheetDialog
                val event = obj3 as ClickedContent
                val qrList = obj4 as Ref.ObjectRef<List<arr.scanner.qrcodereader.model.MyQrModel>?>
                if(!fragment.isClickBlocked()){
                    sheetDialog.dismiss()
                    when(event.content){
                        QrCodeUtils.lastText -> {
                            fragment.getString(R.string.text)
                        }
                        QrCodeUtils.lastFormat -> {
                            fragment.getString(R.string.format)
                        }
                        else -> {
                            event.content
                        }
                    }.also {
                        fragment.activity?.let { ac->
                            val deleteText = fragment.getString(R.string.delete)
                            val deleteMessage = fragment.getString(R.string.delete_entity)
                            IntentHelper.showConfirmDialog(
                                ac,
                                deleteText,
                                "$deleteMessage $it?",
                                ScannedDeleteAction(qrList, fragment)
                            )
                        }
                    }
                }
            }
        }

    }
}
