/*
 * Saves a new name for a QR item when a rename dialog's button is clicked. Trimmed, non-blank text
 * is written to item.editableType and handed to updateItem on whichever of the listed view model
 * types the given ViewModel is, and then the dialog closes. Blank input keeps the dialog open and
 * shows a please-enter-name toast.
 */
package app.intent

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import app.ads2.AdViewModel
import app.favourite.FavouriteViewModel
import app.history.CreatedHistoryViewModel
import app.history.ScannedHistoryViewModel
import app.scanresult.ScanResultViewModel
import batch.QrListPresenter
import app.dialog.BaseSheetDialog
import app.qr.BaseQrViewModel
import kotlin.jvm.internal.Ref

class RenameItemClickListener(
    private val editText: EditText,
    private val item: MyQrModel,
    private val viewModel: ViewModel,
    private val oldText: Ref.ObjectRef<String?>,
    private val activity: FragmentActivity,
    private val alertDialog: BaseSheetDialog
): View.OnClickListener{
    override fun onClick(v: View?) {
        val value = editText.text.toString().trim()
        if(value.isNotBlank()){
            // The model is changed before any update call, so a ViewModel matching none of the
            // checks still leaves the item renamed in memory.
            item.editableType = value
            if(viewModel is BaseQrViewModel){
                viewModel.updateItem(item)
            }
            if(viewModel is ScanResultViewModel){
                viewModel.updateItem(item)
            }
            if(viewModel is ScannedHistoryViewModel){
                viewModel.updateItem(item)
            }
            if(viewModel is CreatedHistoryViewModel){
                viewModel.updateItem(item)
            }
            if(viewModel is FavouriteViewModel){
                viewModel.updateItem(item)
            }
            if(viewModel is AdViewModel){
                viewModel.updateItem(item)
            }
            if(viewModel is QrListPresenter){
                viewModel.updateItem(item)
            }

            // The success toast appears only when the name really changed. oldText holds the
            // earlier name, and a null element counts as changed.
            if(oldText.element != value){
                val string = activity.getString(R.string.renamed_successfully)
                Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
            }

            alertDialog.dismiss()
        }
        else{
            val string = activity.getString(R.string.please_enter_name)
            Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
        }
    }
}
