package app.intent

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import kotlin.jvm.internal.Ref

/**
 * The rename dialog: an edit field holding the item's name. Its Rename button and the keyboard's
 * Done go to the code's RenameItemClickListener / RenameItemEditorActionListener, which save
 * through [viewModel] and close the dialog only for a non-blank name.
 */
fun IntentHelper.showEditDialog(activity: FragmentActivity, item: MyQrModel, viewModel: ViewModel) {
    val oldText = Ref.ObjectRef<String?>().apply { element = item.editableType }
    val editText = EditText(activity).apply {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_DONE
        setText(item.editableType)
        setSelection(text.length)
    }
    val dialog = AlertDialog.Builder(activity)
        .setTitle(R.string.history_rename)
        .setView(editText)
        .setPositiveButton(R.string.history_rename, null)
        .setNegativeButton(R.string.history_no, null)
        .create()
    editText.setOnEditorActionListener(RenameItemEditorActionListener(editText, item, viewModel, activity, dialog))
    dialog.show()
    // Set after show, so a blank name keeps the dialog open.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        .setOnClickListener(RenameItemClickListener(editText, item, viewModel, oldText, activity, dialog))
}
