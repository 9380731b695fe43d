/*
 * Does the same rename as RenameItemClickListener, but when the keyboard's Done action fires. It
 * writes trimmed, non-blank text to item.editableType and passes the item to updateItem on
 * whichever listed view model type matches. Unlike the button version, it shows no success toast
 * and closes the dialog only while the activity is not finishing.
 */
package app.intent

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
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

class RenameItemEditorActionListener(
    private val editText: EditText,
    private val item: MyQrModel,
    private val viewModel: ViewModel,
    private val activity: FragmentActivity,
    private val alertDialog: BaseSheetDialog,
): TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        // Done always returns true so the keyboard action is consumed, blank input included. Other
        // action ids return false.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            val value = editText.text.toString().trim()
            if(value.isNotBlank()){
                item.editableType = value
                // The checks are independent ifs, so an object that is several of these types
                // would get updateItem once per matching type.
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
                if (!activity.isFinishing) {
                    alertDialog.dismiss()
                }
            }
            else{
                // Blank input leaves the dialog open with only this toast, and the item is left
                // untouched.
                val string = activity.getString(R.string.please_enter_name)
                Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
            }
            true
        } else {
            false
        }
    }
}
