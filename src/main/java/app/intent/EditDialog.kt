package app.intent

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.dialog.BaseSheetDialog
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import kotlin.jvm.internal.Ref

/**
 * The rename sheet: an edit field holding the item's name. Its Rename button and the keyboard's
 * Done go to the code's RenameItemClickListener / RenameItemEditorActionListener, which save
 * through [viewModel] and close the sheet only for a non-blank name.
 */
fun IntentHelper.showEditDialog(activity: FragmentActivity, item: MyQrModel, viewModel: ViewModel) {
    // Holds the name from before editing, for the Rename button's listener. The Done listener gets
    // no oldText.
    val oldText = Ref.ObjectRef<String?>().apply { element = item.editableType }
    val view = LayoutInflater.from(activity).inflate(R.layout.rename_sheet, null, false)
    val editText = view.findViewById<EditText>(R.id.rename_input)!!.apply {
        setText(item.editableType)
        // Puts the cursor at the end of the current name, so typing appends to it.
        setSelection(text.length)
    }
    val dialog = BaseSheetDialog(activity)
    dialog.setContentView(view)
    editText.setOnEditorActionListener(RenameItemEditorActionListener(editText, item, viewModel, activity, dialog))
    view.findViewById<Button>(R.id.rename_confirm)!!
        .setOnClickListener(RenameItemClickListener(editText, item, viewModel, oldText, activity, dialog))
    // Cancel only closes the sheet, and nothing is saved.
    view.findViewById<Button>(R.id.rename_cancel)!!.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
