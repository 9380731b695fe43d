package arr.scanner.qrcodereader.ui.create.qr

import app.ui.binding.UrlCreateBinding
import app.consent.DateFormatUtils
import app.intent.setOnImeAction
import app.intent.ViewUtils
import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import hz.scanner.two.basemodule.fragment.BaseFragment
import viewmodel.DataStoreEvent

class UrlCreateFragment : BaseFragment<UrlCreateBinding>(UrlCreateBinding::inflate) {
    private val viewModel by activityViewModels<DataStoreEvent>()

    var url: String = ""
    var title: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Registered before the prefill below so that setText reaches url; in the other order url
        // would stay empty until the first edit.
        binding?.urlEdit?.doAfterTextChanged { s ->
            url = s.toString()
            title = url
        }

        binding?.urlEdit?.setText("http://")

        binding?.saveButton?.setOnClickListener {
            save()
        }

        binding?.urlEdit?.setOnImeAction {
            save()
        }

    }

    fun save() {
        if (url.isNotEmpty() && url != "http://" && !isRapidClick()) {
            val timestamp = System.currentTimeMillis()
            val barcode = MyQrModel(
                showData = title,
                scannedData = url,
                timeInMillis = timestamp,
                date = DateFormatUtils.formatMillisAsDate(
                    requireContext(),
                    timestamp.toString()
                ),
                dateTime = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    timestamp.toString()
                ),
                format = "QR_CODE",
                type = "URL",
                editableType = "URL",
                isCreated = 1
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.value = barcode
        }
        binding?.urlEdit?.setText("http://")
        binding?.urlEdit?.clearFocus()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Same reset as after a save, applied when the fragment's menu becomes invisible.
        if (!menuVisible) {
            binding?.urlEdit?.setText("http://")
        }
    }
}
