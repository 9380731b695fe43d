/*
 * Saves a phone-number QR entry as a MyQrModel posted to the activity-scoped DataStoreEvent. The
 * phone field gets a BarcodeTextWatcher built with this fragment, and both the Save button and the
 * keyboard's Done action call savePhone. The field is cleared after a save attempt and whenever
 * the fragment is hidden.
 */
package arr.scanner.qrcodereader.ui.create.qr

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.ui.binding.PhoneCreateBinding
import app.consent.DateFormatUtils
import hz.scanner.two.basemodule.fragment.BaseFragment
import viewmodel.DataStoreEvent
import app.intent.ViewUtils
import app.barcode.BarcodeTextWatcher

class PhoneCreateFragment : BaseFragment<PhoneCreateBinding>(PhoneCreateBinding::inflate) {

    val viewModel: DataStoreEvent by activityViewModels()

    /**
     * savePhone reads these public fields, but nothing in this class assigns them, so saving
     * depends on them being set from outside this class.
     */
    var label = ""
    var phoneNumber = ""
    var name = ""

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.etPhone?.addTextChangedListener(BarcodeTextWatcher(this, 14))

        binding?.btnSave?.setOnClickListener {
            savePhone()
        }

        binding?.etPhone?.let { ViewUtils.clearFocusOnDoneAction(it) { savePhone() } }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // The phone field is emptied only when the fragment becomes hidden, not when it becomes
        // visible.
        if (!menuVisible) {
            binding?.etPhone?.setText("")
        }
    }


    fun savePhone() {
        // Nothing is posted until phoneNumber is non-empty, and a repeated tap reported by
        // isRapidClick() is ignored.
        if (phoneNumber.isNotEmpty() && !isRapidClick()) {
            val currentTime = System.currentTimeMillis()

            // name is stored as the display text and phoneNumber as the encoded data; the
            // millisecond timestamp is passed as a string to format both date fields.
            val myQrModel = MyQrModel(
                showData = name,
                scannedData = phoneNumber,
                timeInMillis = currentTime,
                date = DateFormatUtils.formatMillisAsDate(
                    requireContext(),
                    currentTime.toString()
                ),
                dateTime = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    currentTime.toString()
                ),
                format = "QR_CODE",
                type = "Phone",
                editableType = "Phone",
                isCreated = 1,
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.postValue(myQrModel)
        }
        // The field is cleared whether or not a model was posted.
        binding?.etPhone?.setText("")
    }
}
