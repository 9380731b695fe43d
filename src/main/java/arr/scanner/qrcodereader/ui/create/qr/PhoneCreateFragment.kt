package arr.scanner.qrcodereader.ui.create.qr

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.ui.binding.PhoneCreateBinding
import app.consent.DateFormatUtils
import fragmentext.ViewBindings
import hz.scanner.two.basemodule.fragment.BaseFragment
import unnamed.ActionLambda
import viewmodel.DataStoreEvent
import app.intent.ViewUtils
import app.barcode.BarcodeTextWatcher

/**
 * Fragment that saves a phone number as a QR model; phoneNumber is set outside this class through
 * the BarcodeTextWatcher attached below.
 */
class PhoneCreateFragment : BaseFragment<PhoneCreateBinding>(PhoneCreateBinding::inflate) {

    val viewModel: DataStoreEvent by activityViewModels()

    var label = ""
    var phoneNumber = ""
    var name = ""

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing in this class assigns phoneNumber, so savePhone relies on this watcher to fill
        // it.
        binding?.etPhone?.addTextChangedListener(BarcodeTextWatcher(this, 14))

        binding?.btnSave?.setOnClickListener {
            savePhone()
        }

        binding?.etPhone?.let { ViewUtils.clearFocusOnDoneAction(it, ActionLambda(this, 24)) }
    }

    /**
     * Clearing the field when the page is hidden also lets the watcher reset the stored values.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!menuVisible) {
            binding?.etPhone?.setText("")
        }
    }


    fun savePhone() {
        // The model's resultText comes from name, which may be empty even when a number is
        // present.
        if (phoneNumber.isNotEmpty() && !isRapidClick()) {
            val currentTime = System.currentTimeMillis()
            val result = name
            val originText = phoneNumber
            val type = "QR_CODE"
            val format = "Phone"
            val formatType = "Phone"

            val myQrModel = MyQrModel(
                resultText = result,
                originText = originText,
                createTime = currentTime,
                createDate = DateFormatUtils.formatMillisAsDate(
                    requireContext(),
                    currentTime.toString()
                ),
                createTimeStr = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    currentTime.toString()
                ),
                type = type,
                format = format,
                formatType = formatType,
                isCreate = 1,
            )
            ViewBindings.hideKeyboard(this)
            viewModel.createQrEvent.i(myQrModel)
        }
        // The field is cleared even when nothing was saved.
        binding?.etPhone?.setText("")
    }
}
