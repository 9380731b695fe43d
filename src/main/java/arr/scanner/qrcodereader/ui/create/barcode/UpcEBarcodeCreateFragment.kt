/*
 * Creates a UPC-E barcode record from typed input. A BarcodeTextWatcher (id 11) is attached to the
 * field, the save button gets a ClickHandler (id 12), and Done on the keyboard calls saveCode. The
 * resulting MyQrModel has format UPC_E and type Product. It is posted to belleTia on the
 * DataStoreEvent shared at activity scope.
 */
package arr.scanner.qrcodereader.ui.create.barcode

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.barcode.BarcodeTextWatcher
import app.intent.ViewUtils
import app.ui.binding.UpcEBarcodeCreateBinding
import app.intent.setOnEditorAction
import hz.scanner.two.basemodule.fragment.BaseFragment
import listener.ClickHandler
import app.consent.DateFormatUtils
import viewmodel.DataStoreEvent

class UpcEBarcodeCreateFragment : BaseFragment<UpcEBarcodeCreateBinding>(UpcEBarcodeCreateBinding::inflate) {

    private val viewModel: DataStoreEvent by activityViewModels()

    /**
     * saveCode reads this value, but nothing in this class writes it; title is likewise only read,
     * as the record's showData.
     */
    var barcodeText: String = ""
    var title: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.etBarcode?.addTextChangedListener(BarcodeTextWatcher(this, 11))
        binding?.btnSave?.setOnClickListener(ClickHandler(this, 12))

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
        // When the page stops being visible, the input is reset so it is empty on return.
        if (!menuVisible) {
            binding?.etBarcode?.setText("")
        }
    }

    fun saveCode() {
        // If the text is empty, the click counts as rapid, or ViewUtils.isValidBarcode rejects the
        // text for UPC_E, the method ends silently.
        if (barcodeText.isNotEmpty() && !isRapidClick() && ViewUtils.isValidBarcode(this, barcodeText, "UPC_E")) {
            val now = System.currentTimeMillis()
            val formatMillisAsDate = DateFormatUtils.formatMillisAsDate(requireContext(), now.toString())
            val formatMillisAsDateTime = DateFormatUtils.formatMillisAsDateTime(requireContext(), now.toString())
            val qrModel = MyQrModel(
                showData = title,
                scannedData = barcodeText,
                timeInMillis = now,
                date = formatMillisAsDate,
                dateTime = formatMillisAsDateTime,
                format = "UPC_E",
                type = "Product",
                editableType = "Product",
                isCreated = 1
            )
            // The keyboard is hidden before the record is published.
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.setValue(qrModel)
        }
    }
}
