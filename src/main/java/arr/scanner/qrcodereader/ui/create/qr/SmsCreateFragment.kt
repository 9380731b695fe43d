/*
 * Builds an SMS QR code from a phone number and a message and hands it to an activity-scoped view
 * model. The fragment itself is the TextWatcher for both fields, so each edit recomputes the
 * display text and the smsto: payload, and the save button follows whether a payload exists.
 * Saving, by button or by the message field's IME action, packs the payload into a MyQrModel and
 * then clears both fields, which runs the watcher again and resets the state.
 */
package arr.scanner.qrcodereader.ui.create.qr

import app.ui.binding.SmsCreateBinding
import app.consent.DateFormatUtils
import app.intent.setOnImeAction
import app.intent.ViewUtils
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import hz.scanner.two.basemodule.fragment.BaseFragment
import viewmodel.DataStoreEvent

class SmsCreateFragment : BaseFragment<SmsCreateBinding>(SmsCreateBinding::inflate),
    TextWatcher {
    private val viewModel by activityViewModels<DataStoreEvent>()

    /**
     * phoneNumber and message mirror the two fields; smsUri and displayText are derived from them
     * on each edit and stay empty while phoneNumber is empty.
     */
    private var phoneNumber: String = ""
    private var message: String = ""
    private var smsUri: String = ""
    private var displayText: String = ""

    override fun afterTextChanged(s: Editable?) {
        // Both fields share this watcher, so the editable is compared by identity to learn which
        // field changed; the other cached value is kept.
        if (s === binding?.phoneEdit?.editableText) {
            phoneNumber = (binding?.phoneEdit?.text).toString()
        } else if (s === binding?.messageEdit?.editableText) {
            message = (binding?.messageEdit?.text).toString()
        }
        // E.g. phone 555 and message hi give displayText "555\nhi" and smsUri "smsto:555:hi"; an
        // empty message still yields "smsto:555:".
        if (phoneNumber.isNotEmpty()) {
            displayText = "$phoneNumber\n$message"
            val smsBuilder = StringBuilder()
            smsBuilder.append("smsto:")
            if (!TextUtils.isEmpty(phoneNumber)) {
                smsBuilder.append(phoneNumber).append(":")
            }
            if (!TextUtils.isEmpty(message)) {
                smsBuilder.append(message)
            }
            smsUri = smsBuilder.toString()
        } else {
            displayText = ""
            smsUri = ""
        }

        // Update UI
        binding?.saveButton?.isEnabled = smsUri.isNotBlank()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Phone number text watcher
        binding?.phoneEdit?.addTextChangedListener(this)

        // Message text watcher
        binding?.messageEdit?.addTextChangedListener(this)

        // Save button click
        binding?.saveButton?.setOnClickListener {
            save()
        }

        // IME action on message field
        binding?.messageEdit?.setOnImeAction {
            save()
        }
    }


    fun save() {
        // Nothing is built while the payload is empty or isRapidClick() reports true, but the
        // fields are cleared either way.
        if (smsUri.isNotEmpty() && !isRapidClick()) {
            val timestamp = System.currentTimeMillis()
            val barcode = MyQrModel(
                showData = displayText,
                scannedData = smsUri,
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
                type = "SMS",
                editableType = "SMS",
                isCreated = 1
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.value = barcode
        }
        // Clearing fires afterTextChanged for each field, which empties the cached values and
        // disables the save button.
        binding?.phoneEdit?.setText("")
        binding?.messageEdit?.setText("")
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        if (!menuVisible) {
            binding?.phoneEdit?.setText("")
            binding?.messageEdit?.setText("")
        }
    }

}
