/*
 * Turns typed text into a CODE_128 barcode and saves it to history as created. saveCode needs
 * non-empty content that ViewUtils.renderBarcodeOrToast can render, then builds a MyQrModel
 * stamped with one timestamp, hides the keyboard and inserts it via the activity-wide
 * ScanViewModel. The field feeds title, content and a BarcodeTextWatcher set up with index 2, and
 * is reset whenever the fragment's menu becomes invisible.
 */
package arr.scanner.qrcodereader.ui.create.barcode

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import belletia.ScanViewModel
import app.ui.binding.Code128BarcodeBinding
import hz.scanner.two.basemodule.fragment.BaseFragment
import app.consent.DateFormatUtils
import app.intent.ViewUtils
import app.barcode.BarcodeTextWatcher

class Code128BarcodeCreateFragment :
    BaseFragment<Code128BarcodeBinding>(Code128BarcodeBinding::inflate) {
    private val viewModel: ScanViewModel by activityViewModels()

    var title: String = ""
    private var content: String = ""
    var barcodeText: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.edtContentBarcode?.addTextChangedListener {
            title = it.toString()
        }
        binding?.edtContentBarcode?.addTextChangedListener(BarcodeTextWatcher(this, 2))
        /*creatBarcode*/
        binding?.btnGeneratorBarcode?.setOnClickListener {
            saveCode()
        }

        binding?.edtContentBarcode?.let {
            ViewUtils.onTextChange(it) {
                content = it
            }
        }
    }

    fun saveCode() {
        // Both checks must pass; content is set by the ViewUtils.onTextChange callback, so an
        // empty field skips rendering and storing.
        if (content.isNotEmpty() && !isRapidClick()) {
            if (!ViewUtils.renderBarcodeOrToast(
                    this,
                    data = content,
                    encodeType = "CODE_128"
                )
            ) {
                // Stops before the model is built when the text cannot be rendered as CODE_128.
                return
            }
            val currentTime = System.currentTimeMillis()
            val qrModel = MyQrModel(
                scannedData = content,
                showData = title,
                timeInMillis = currentTime,
                date = DateFormatUtils.formatMillisAsDate(requireContext(), currentTime.toString()),
                dateTime = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    currentTime.toString()
                ),
                format = "CODE_128",
                type = "Text",
                editableType = "Text",
                isCreated = 1
            )
            // The keyboard is hidden only after a successful render, just before the insert.
            ViewUtils.hideSoftKeyboard(this)
            viewModel.myQrRepository.insert(qrModel)
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!menuVisible) {
            binding?.edtContentBarcode?.setText("")
        }
    }
}
