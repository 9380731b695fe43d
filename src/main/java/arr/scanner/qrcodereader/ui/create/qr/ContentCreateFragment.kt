/*
 * Turns typed text into a Text-type QR_CODE record and sends it to the activity-scoped
 * DataStoreEvent. A BarcodeTextWatcher (id 13) watches the content field, the save button gets a
 * ClickHandler (id 15), and Done on the keyboard calls saveText. The field is emptied whenever the
 * fragment is reported as not visible, and also after most save attempts.
 */
package arr.scanner.qrcodereader.ui.create.qr

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import arr.scanner.qrcodereader.model.MyQrModel
import app.barcode.BarcodeTextWatcher
import app.consent.BarcodeImages
import androidx.fragment.app.activityViewModels
import app.intent.ViewUtils
import app.ui.binding.ContentCreateBinding
import app.intent.setOnEditorAction
import hz.scanner.two.basemodule.fragment.BaseFragment
import listener.ClickHandler
import app.consent.DateFormatUtils
import viewmodel.DataStoreEvent

class ContentCreateFragment : BaseFragment<ContentCreateBinding>(ContentCreateBinding::inflate) {

    /**
     * saveText reads text and title, but nothing in this class assigns them.
     */
    var text: String = ""
    var title: String = ""

    private val viewModel: DataStoreEvent by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.etContent?.addTextChangedListener(BarcodeTextWatcher(this, 13))
        binding?.btnSave?.setOnClickListener(ClickHandler(this, 15))
        binding?.etContent?.setOnEditorAction {
            if (it == EditorInfo.IME_ACTION_DONE) {
                saveText()
                true
            } else false
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!menuVisible) {
            binding?.etContent?.setText("")
        }
    }

    fun saveText() {
        // If the text is empty or the click counts as rapid, nothing is published, but the field
        // is still cleared at the end.
        if (text.isNotEmpty() && !isRapidClick()) {
            val now = System.currentTimeMillis()
            val qrModel = MyQrModel(
                showData = title,
                scannedData = text,
                timeInMillis = now,
                date = DateFormatUtils.formatMillisAsDate(requireContext(), now.toString()),
                dateTime = DateFormatUtils.formatMillisAsDateTime(requireContext(), now.toString()),
                format = "QR_CODE",
                type = "Text",
                editableType = "Text",
                isCreated = 1
            )
            // The keyboard is hidden before the encodability check, so it closes even when that
            // check fails.
            ViewUtils.hideKeyboard(this)
            // Without an encodable bitmap the input is left as it is
            if (context?.let { BarcodeImages.encodeBarcodeBitmap(it, text, BarcodeImages.toPx(200), BarcodeImages.toPx(200), "QR_CODE") } == null) {
                return
            }
            viewModel.belleTia.setValue(qrModel)
        }
        // This runs after a published record or a failed guard. The early return above skips it
        // when encoding fails.
        binding?.etContent?.setText("")
    }
}
