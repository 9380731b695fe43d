/*
 * Lets the user type a UPC-A barcode value and turns it into a saved record. A BarcodeTextWatcher
 * (id 10) watches the input field, and the save button gets a ClickHandler (id 11). The keyboard's
 * Done action calls saveCode directly. saveCode builds a MyQrModel of format UPC_A and type
 * Product and posts it to belleTia on the activity-scoped DataStoreEvent, which other fragments of
 * the same activity share.
 */
package arr.scanner.qrcodereader.ui.create.barcode

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.barcode.BarcodeTextWatcher
import app.intent.ViewUtils
import app.ui.binding.UpcABarcodeCreateBinding
import app.intent.setOnEditorAction
import hz.scanner.two.basemodule.fragment.BaseFragment
import listener.ClickHandler
import app.consent.DateFormatUtils
import viewmodel.DataStoreEvent

class UpcABarcodeCreateFragment : BaseFragment<UpcABarcodeCreateBinding>(UpcABarcodeCreateBinding::inflate) {

    /**
     * saveCode reads this as the value to encode; nothing in this class assigns it.
     */
    var barcodeText: String = ""
    var title: String = ""

    private val viewModel: DataStoreEvent by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.etBarcode?.addTextChangedListener(BarcodeTextWatcher(this, 10))


        binding?.btnSave?.setOnClickListener(ClickHandler(this, 11))

        binding?.etBarcode?.setOnEditorAction {
            if (it == EditorInfo.IME_ACTION_DONE) {
                saveCode()

                return@setOnEditorAction true
            } else {
                return@setOnEditorAction false
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Emptying the field when the fragment is reported as not visible means a return to this
        // page starts with a blank input.
        if (!menuVisible) {
            binding?.etBarcode?.setText("")
        }
    }

    fun saveCode() {
        // All three checks must pass: the text is non-empty, isRapidClick() is false, and
        // ViewUtils.isValidBarcode accepts the text as UPC_A. If any fails, this method does
        // nothing and shows no message.
        if (barcodeText.isNotEmpty() && !isRapidClick() && ViewUtils.isValidBarcode(this, barcodeText, "UPC_A")) {
            // One timestamp feeds timeInMillis and both formatted strings, so all three describe
            // the same instant.
            val now = System.currentTimeMillis()
            val formatMillisAsDate = DateFormatUtils.formatMillisAsDate(requireContext(), now.toString())
            val formatMillisAsDateTime = DateFormatUtils.formatMillisAsDateTime(requireContext(), now.toString())
            val qrModel = MyQrModel(
                showData = title,
                scannedData = barcodeText,
                timeInMillis = now,
                date = formatMillisAsDate,
                dateTime = formatMillisAsDateTime,
                format = "UPC_A",
                type = "Product",
                editableType = "Product",
                isCreated = 1
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.setValue(qrModel)
        }
    }
}
