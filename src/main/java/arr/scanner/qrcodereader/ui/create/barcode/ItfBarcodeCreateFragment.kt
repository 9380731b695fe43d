package arr.scanner.qrcodereader.ui.create.barcode

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.barcode.BarcodeTextWatcher
import app.intent.ViewUtils
import app.ui.binding.ItfBarcodeBinding
import app.intent.setOnEditorAction
import hz.scanner.two.basemodule.fragment.BaseFragment
import listener.ClickHandler
import app.consent.DateFormatUtils
import viewmodel.DataStoreEvent

/**
 * Screen that builds an ITF (interleaved 2 of 5) code from typed text and hands it to the shared view model as a created
 * record; ZXing's ITF writer checks the text first.
 */
class ItfBarcodeCreateFragment : BaseFragment<ItfBarcodeBinding>(ItfBarcodeBinding::inflate) {

    private val viewModel: DataStoreEvent by activityViewModels()

    var barcodeText: String = ""
    var title: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.input?.addTextChangedListener(BarcodeTextWatcher(this, 8))
        binding?.createButton?.setOnClickListener(ClickHandler(this, 9))

        binding?.input?.setOnEditorAction {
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
        if (!menuVisible) {
            // Leaving the page clears the field, so returning to it never shows a stale code.
            binding?.input?.setText("")
        }
    }

    /**
     * Does nothing on empty text, a rapid repeat tap, or text that ZXing refuses as ITF (it
     * shows why), so a bad code never reaches the view model.
     */
    fun saveCode() {
        if (barcodeText.isNotEmpty() && !isRapidClick() && ViewUtils.isValidBarcode(this, barcodeText, "ITF")) {
            val now = System.currentTimeMillis()
            val qrModel = MyQrModel(
                showData = title,
                scannedData = barcodeText,
                timeInMillis = now,
                date = DateFormatUtils.formatMillisAsDate(requireContext(), now.toString()),
                dateTime = DateFormatUtils.formatMillisAsDateTime(requireContext(), now.toString()),
                format = "ITF",
                type = "Text",
                editableType = "Text",
                isCreated = 1
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.setValue(qrModel)
        }
    }
}
