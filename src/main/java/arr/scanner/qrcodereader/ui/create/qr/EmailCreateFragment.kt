/*
 * Builds an email QR code from three fields: address, subject and body. One TextWatcher is shared
 * by all three fields, so each edit updates the cached field values and rebuilds both a plain-text
 * summary and a mailto URI. The create button or the keyboard Done action posts a MyQrModel to the
 * activity-scoped view model and then clears the fields. Clearing the fields also runs the
 * watcher, which resets the cached state.
 */
package arr.scanner.qrcodereader.ui.create.qr

import app.consent.DateFormatUtils
import app.ui.binding.EmailFragmentBinding
import app.intent.ViewUtils
import viewmodel.DataStoreEvent
import arr.scanner.qrcodereader.model.MyQrModel
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import hz.scanner.two.basemodule.fragment.BaseFragment

class EmailCreateFragment : BaseFragment<EmailFragmentBinding>(EmailFragmentBinding::inflate),
    TextWatcher {

    /**
     * Ordered email, subject, body. afterTextChanged relies on these indexes, and the list is null
     * until onViewCreated.
     */
    private var inputFields: List<EditText>? = null
    private val viewModel: DataStoreEvent by activityViewModels()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    private var email = ""
    private var subject = ""
    private var body = ""

    private var qrContent = ""
    private var plainText = ""

    /**
     * The watcher is shared, so the changed field is found by comparing the Editable by reference.
     */
    override fun afterTextChanged(editable: Editable?) {
        when {
            editable === inputFields?.get(0)?.editableText -> {
                email = inputFields?.get(0)?.text.toString()
            }

            editable === inputFields?.get(1)?.editableText -> {
                subject = inputFields?.get(1)?.text.toString()
            }

            editable === inputFields?.get(2)?.editableText -> {
                body = inputFields?.get(2)?.text.toString()
            }

            else -> Unit
        }

        // Newlines are stripped so that three empty fields ("\n\n") count as empty. A single space
        // still counts as content.
        if (buildText().replace("\n", "").isEmpty()) {
            plainText = ""
            qrContent = ""
        } else {
            plainText = buildText()
            // Only subject and body are encoded. For example, subject "Hi there" becomes
            // subject=Hi%20there.
            qrContent = "mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}"
        }

        // Enabling depends on the email alone, even though qrContent may already be set from the
        // subject or body.
        binding?.btnCreate?.isEnabled = email.isNotBlank()
    }

    private fun buildText() = "$email\n$subject\n$body"

    fun saveQr() {
        if (qrContent.isNotEmpty() && !isRapidClick()) {
            // One timestamp feeds timeInMillis, date and dateTime, so all three agree.
            val currentTime = System.currentTimeMillis()
            val dateCreated = DateFormatUtils.formatMillisAsDate(
                requireContext(),
                currentTime.toString()
            )
            val myQr = MyQrModel(
                format = "QR_CODE",
                showData = plainText,
                scannedData = qrContent,
                timeInMillis = currentTime,
                date = dateCreated,
                dateTime = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    currentTime.toString()
                ),
                type = "Email",
                editableType = "Email",
                isCreated = 1,
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.postValue(myQr)
        }
        // Clearing runs even if nothing was saved. Each setText fires afterTextChanged, so after
        // the third field is cleared, qrContent and plainText are empty again.
        inputFields?.forEach {
            it.setText("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            inputFields = listOf(it.etEmail, it.etSubject, it.etBody)
        }

        inputFields?.forEach {
            it.addTextChangedListener(this)
        }

        binding?.btnCreate?.setOnClickListener {
            saveQr()
        }

        // Follows the same rule as the button: Done saves only when an email is entered.
        binding?.etBody?.let { bodyField ->
            ViewUtils.onDone(bodyField) {
                if (email.isNotBlank()) saveQr()
            }
        }
    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)

        // When the page is hidden, the form is wiped, and the watcher resets the cached values.
        if (!visible) {
            inputFields?.forEach {
                it.setText("")
            }
        }
    }
}
