/*
 * Collects six contact fields and turns them into a vCard 3.0 string for a QR code. The fragment
 * is its own TextWatcher on all six inputs. After every edit, afterTextChanged copies the changed
 * field into its property, rebuilds showData and rawData, and enables the save button only while
 * some field has non-blank text. saveContact is reached from the save button's ClickHandler (id
 * 13) or from Done on the notes field. It publishes a Contact QR_CODE record through the
 * activity-scoped DataStoreEvent, then empties every field.
 */
package arr.scanner.qrcodereader.ui.create.qr

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.intent.ViewUtils
import databinding.ContactCreateBinding
import app.intent.setOnEditorAction
import hz.scanner.two.basemodule.fragment.BaseFragment
import listener.ClickHandler
import app.consent.DateFormatUtils
import viewmodel.DataStoreEvent
import java.util.ArrayList

class ContactCreateFragment : BaseFragment<ContactCreateBinding>(ContactCreateBinding::inflate), TextWatcher {

    var name: String = ""
    var organization: String = ""
    var address: String = ""
    var phone: String = ""
    var email: String = ""
    var notes: String = ""

    var rawData: String = ""
    var showData: String = ""

    private val viewModel: DataStoreEvent by activityViewModels()

    /**
     * The order matters: afterTextChanged maps index 0 to name, 1 to organization, and so on
     * through 5 to notes. The list stays null until onViewCreated fills it from the binding.
     */
    var editTexts: List<EditText>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            editTexts = listOf(it.etName, it.etOrganization, it.etAddress, it.etPhone, it.etEmail, it.etNotes)
        }
        editTexts?.forEach { it.addTextChangedListener(this) }
        binding?.btnSave?.setOnClickListener(ClickHandler(this, 13))
        // Only the notes field, the last one, saves on Done.
        binding?.etNotes?.setOnEditorAction {
            if (it == EditorInfo.IME_ACTION_DONE) {
                saveContact()
                true
            } else {
                false
            }
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!menuVisible) {
            editTexts?.forEach { it.setText("") }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when {
            // The edited field is found by comparing the Editable's identity with each EditText's
            // editableText, so one watcher instance can serve all six inputs.
            s === editTexts?.get(0)?.editableText -> name = editTexts?.get(0)?.text.toString()
            s === editTexts?.get(1)?.editableText -> organization = editTexts?.get(1)?.text.toString()
            s === editTexts?.get(2)?.editableText -> address = editTexts?.get(2)?.text.toString()
            s === editTexts?.get(3)?.editableText -> phone = editTexts?.get(3)?.text.toString()
            s === editTexts?.get(4)?.editableText -> email = editTexts?.get(4)?.text.toString()
            s === editTexts?.get(5)?.editableText -> notes = editTexts?.get(5)?.text.toString()
        }
        val vCard = buildVCard()
        // With every field empty, buildVCard gives five newlines and nothing else, which become an
        // empty string here, so the else branch clears both outputs. Input made only of whitespace
        // is treated the same way.
        if (vCard.replace("\n", "").isNotBlank()) {
            this.showData = buildVCard()
            val phones = ArrayList<String>()
            phones.add(this.phone)
            val emails = listOf(this.email)

            // Example: name Ann and phone 123, with everything else empty, give BEGIN:VCARD,
            // VERSION:3.0, N:Ann, TEL:123 and END:VCARD on separate lines. Fields are written in
            // the order N, ADR, ORG, NOTE, EMAIL, TEL, and empty ones are skipped.
            rawData = StringBuilder("BEGIN:VCARD\nVERSION:3.0\n").apply {
                if (!TextUtils.isEmpty(this@ContactCreateFragment.name)) {
                    append("N:")
                    append(this@ContactCreateFragment.name)
                }
                if (!TextUtils.isEmpty(null)) {
                    append("\nFN:null")
                }
                if (!TextUtils.isEmpty(this@ContactCreateFragment.address)) {
                    append("\nADR:")
                    append(this@ContactCreateFragment.address)
                }
                if (!TextUtils.isEmpty(this@ContactCreateFragment.organization)) {
                    append("\nORG:")
                    append(this@ContactCreateFragment.organization)
                }
                if (!TextUtils.isEmpty(null)) {
                    append("\nTITLE:null")
                }
                if (!TextUtils.isEmpty(null)) {
                    append("\nURL:null")
                }
                if (!TextUtils.isEmpty(null)) {
                    append("\nBDAY:null")
                }
                if (!TextUtils.isEmpty(this@ContactCreateFragment.notes)) {
                    append("\nNOTE:")
                    append(this@ContactCreateFragment.notes)
                }
                if (emails.size != 0) {
                    for (email in emails) {
                        if (!TextUtils.isEmpty(email)) {
                            append("\nEMAIL:")
                            append(email)
                        }
                    }
                }
                if (phones.size != 0) {
                    for (number in phones) {
                        if (!TextUtils.isEmpty(number)) {
                            append("\nTEL:")
                            append(number)
                        }
                    }
                }
                append("\nEND:VCARD")
            }.toString()
        } else {
            this.showData = ""
            this.rawData = ""
        }

        // Because this follows showData, the button is enabled exactly when the branch above built
        // a vCard.
        binding?.btnSave?.isEnabled = this.showData.replace("\n", "").isNotBlank()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Returns plain display text, not vCard syntax: the six values in fixed order, one per line,
     * with an empty line wherever a value is empty.
     */
    fun buildVCard(): String {
        return "${this.name}\n${this.organization}\n${this.address}\n${this.phone}\n${this.email}\n${this.notes}"
    }

    fun saveContact() {
        ViewUtils.logDebug("rawData $rawData")
        ViewUtils.logDebug("showData $showData")
        // rawData is empty whenever all fields are blank, so in that case nothing is saved.
        if (rawData.isNotEmpty() && !isRapidClick()) {
            val now = System.currentTimeMillis()
            val formatMillisAsDate = DateFormatUtils.formatMillisAsDate(requireContext(), now.toString())
            val formatMillisAsDateTime = DateFormatUtils.formatMillisAsDateTime(requireContext(), now.toString())

            val qrModel = MyQrModel(
                showData = showData,
                scannedData = rawData,
                timeInMillis = now,
                date = formatMillisAsDate,
                dateTime = formatMillisAsDateTime,
                format = "QR_CODE",
                type = "Contact",
                editableType = "Contact",
                isCreated = 1
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.setValue(qrModel)
        }
        // This runs whether or not a record was published. Each setText fires afterTextChanged,
        // which resets the properties, empties rawData and showData, and disables the save button.
        // Publishing must therefore happen before this clearing, because the clearing wipes
        // rawData.
        editTexts?.forEach { it.setText("") }
    }
}
