/*
 * Handles the keyboard Done action on a barcode input field. Trimmed, non-blank text closes the
 * dialog and is passed with the view model to IntentHelper.createProductBarcode, while blank text
 * shows an invalid-code toast.
 */
package app.intent

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.dialog.BaseSheetDialog
import arr.scanner.qrcodereader.R
import scan.callbacks.ScanViewModel

class BarcodeInputListener(
    private val editText: EditText,
    private val activity: FragmentActivity,
    private val alertDialog: BaseSheetDialog,
    private val viewModel: ScanViewModel
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done returns true, marking the action as consumed, even when the input was blank. Any
        // other action id returns false so default handling runs.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            val value = editText.text.toString().trim()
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
            true
        } else {
            false
        }
    }
}
