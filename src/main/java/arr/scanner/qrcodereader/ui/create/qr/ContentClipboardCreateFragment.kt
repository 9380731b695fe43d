/*
 * Creates a text QR record, with the input field prefilled from the system clipboard. A
 * BarcodeTextWatcher (id 12) is attached to the field, and the save button gets a ClickHandler (id
 * 14). Done on the keyboard calls saveText. saveText publishes only when a QR bitmap can be
 * encoded from the text. The field is not cleared when the fragment is hidden or after a save.
 */
package arr.scanner.qrcodereader.ui.create.qr

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.barcode.BarcodeTextWatcher
import app.consent.BarcodeImages
import app.intent.ViewUtils
import app.ui.binding.ContentClipboardCreateBinding
import app.intent.setOnEditorAction
import hz.scanner.two.basemodule.fragment.BaseFragment
import listener.ClickHandler
import app.consent.DateFormatUtils
import viewmodel.DataStoreEvent

class ContentClipboardCreateFragment : BaseFragment<ContentClipboardCreateBinding>(ContentClipboardCreateBinding::inflate) {

    var text: String = ""
    var title: String = ""

    private val viewModel: DataStoreEvent by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watcher is registered before the paste below, so it also receives the prefilled
        // text.
        binding?.etText?.addTextChangedListener(BarcodeTextWatcher(this, 12))
        binding?.btnSave?.setOnClickListener(ClickHandler(this, 14))

        binding?.etText?.let { scanResultEditText ->
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val pasteText = if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.primaryClip != null) {
                clipboard.primaryClip?.getItemAt(0)?.coerceToText(requireContext()).toString()
            } else {
                ""
            }
            scanResultEditText.setText(pasteText)
        }

        binding?.etText?.setOnEditorAction {
            if (it == EditorInfo.IME_ACTION_DONE) {
                saveText()
                true
            } else false
        }
    }

    fun saveText() {
        // text and title are only read here, as the encoded content and the display value; nothing
        // in this class assigns them.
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
            ViewUtils.hideKeyboard(this)
            // The 200-by-200 bitmap serves only as a check that the text can be encoded as a QR
            // code. If encoding yields null, or the fragment has no context, the record is dropped
            // without notice.
            if (context?.let { BarcodeImages.encodeBarcodeBitmap(it, text, BarcodeImages.toPx(200), BarcodeImages.toPx(200), "QR_CODE") } != null) {
                viewModel.belleTia.setValue(qrModel)
            }
        }
    }
}
