package arr.scanner.qrcodereader.ui.create.barcode

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.t0_2
import arr.scanner.qrcodereader.model.MyQrModel
import app.barcode.BarcodeTextWatcher
import barcode.CameraController
import app.barcode.FragmentExtrasProvider
import common.ViewBindings
import app.ui.binding.UpcABarcodeCreateBinding
import extensions.setOnEditorAction
import helper.PermissionHelper
import hz.scanner.two.basemodule.fragment.BaseFragment
import listener.ClickHandler
import app.consent.DateFormatUtils
import viewmodel.DataStoreEvent

/**
 * Screen that builds a UPC-A product entry from typed text and hands it to the shared view model
 * as a created record.
 */
class UpcABarcodeCreateFragment : BaseFragment<UpcABarcodeCreateBinding>(CameraController.INSTANCE) {

    var barcodeText: String = ""
    var title: String = ""

    private val viewModel by PermissionHelper.viewModelLazy(this, DataStoreEvent::class, t0_2(this, 23), FragmentExtrasProvider(this, 10), t0_2(this, 24))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.etBarcode?.addTextChangedListener(BarcodeTextWatcher(this, 10))


        binding?.btnSave?.setOnClickListener(ClickHandler(this, 11))

        binding?.etBarcode?.setOnEditorAction {
            if (it == EditorInfo.IME_ACTION_DONE) {
                saveBarcode()

                // Returning true consumes the Done action; any other IME action falls through to
                // default handling.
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
            binding?.etBarcode?.setText("")
        }
    }

    /**
     * Does nothing on empty text, a rapid repeat tap, or text that fails the UPC_A check, so a bad
     * code never reaches the view model.
     */
    fun saveBarcode() {
        if (barcodeText.isNotEmpty() && !isRapidClick() && ViewBindings.isValidBarcode(this, barcodeText, "UPC_A")) {
            // One timestamp feeds createTime and both formatted strings, so the three always
            // describe the same instant.
            val multiple2 = System.currentTimeMillis()
            val formatMillisAsDate = DateFormatUtils.formatMillisAsDate(requireContext(), multiple2.toString())
            val formatMillisAsDateTime = DateFormatUtils.formatMillisAsDateTime(requireContext(), multiple2.toString())
            val qrModel = MyQrModel(
                title = title,
                barcodeText = barcodeText,
                createTime = multiple2,
                createDate = formatMillisAsDate,
                createDateTime = formatMillisAsDateTime,
                formatText = "UPC_A",
                type = "Product",
                title1 = "Product",
                isCreated = 1
            )
            ViewBindings.hideKeyboard(this)
            viewModel.qrCreated.setValue(qrModel)
        }
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
