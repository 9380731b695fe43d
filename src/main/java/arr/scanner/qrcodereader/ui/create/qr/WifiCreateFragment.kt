/*
 * Builds a Wi-Fi network QR code from an SSID, a password, a security choice and a hidden flag,
 * and hands it to the activity-scoped view model. Each input change (text in either field through
 * this TextWatcher, the hidden checkbox, or a security segment) updates its cached value and calls
 * updateContent(), which rebuilds both the readable summary and the WIFI: payload. Saving packs
 * the current payload into a MyQrModel, then clears the text fields, which runs the watcher again
 * and empties the payload.
 */
package arr.scanner.qrcodereader.ui.create.qr

import app.ui.binding.WifiCreateBinding
import app.consent.DateFormatUtils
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

class WifiCreateFragment : BaseFragment<WifiCreateBinding>(WifiCreateBinding::inflate),
    TextWatcher {
    private val viewModel by activityViewModels<DataStoreEvent>()


    private var ssid: String = ""
    private var password: String = ""
    /**
     * Holds the segment label as shown, not the payload token; updateContent() maps it when
     * writing T:.
     */
    var securityType: String = "WPA/WPA2"
    var hidden: Boolean = false
    private var wifiQrText: String = ""
    private var displayText: String = ""

    override fun afterTextChanged(s: Editable?) {
        // Both fields share this watcher, so the editable is compared by identity to tell the SSID
        // from the password.
        if (s === binding?.ssidEdit?.editableText) {
            ssid = (binding?.ssidEdit?.text).toString()
        } else if (s === binding?.passwordEdit?.editableText) {
            password = (binding?.passwordEdit?.text).toString()
        }
        updateContent()
        // The button follows the SSID alone, so an SSID of only spaces disables it even though
        // updateContent() still builds a payload.
        binding?.saveButton?.isEnabled = ssid.isNotBlank()
    }

    fun updateContent() {
        // An empty SSID clears both outputs, so save() has nothing to store.
        if (ssid.isNotEmpty()) {
            displayText = if (hidden) {
                "Network Name: $ssid\nType: $securityType\nPassword: $password\nHidden"
            } else {
                "Network Name: $ssid\nType: $securityType\nPassword: $password"
            }

            val wifiBuilder = StringBuilder()
            wifiBuilder.append("WIFI:")
            // Always true here, so S: always leads, e.g. "home", "pw", WPA/WPA2 and not hidden
            // give "WIFI:S:home;P:pw;T:WPA;H:false;;".
            if (!TextUtils.isEmpty(ssid)) {
                wifiBuilder.append("S:").append(escapeWifi(ssid)).append(";")
            }
            // An empty password leaves out the P: entry, e.g. open network home gives
            // "WIFI:S:home;T:nopass;H:false;;".
            if (!TextUtils.isEmpty(password)) {
                wifiBuilder.append("P:").append(escapeWifi(password)).append(";")
            }
            if (!TextUtils.isEmpty(securityType)) {
                // The labels map to the standard T: values (WPA, WEP, nopass).
                wifiBuilder.append("T:").append(when (securityType) { "WPA/WPA2" -> "WPA"; "None" -> "nopass"; else -> securityType }).append(";")
            }

            // H: is always written as true or false, and the payload ends with a double semicolon.
            wifiBuilder.append("H:").append(hidden).append(";;")
            wifiQrText = wifiBuilder.toString()
        } else {
            displayText = ""
            wifiQrText = ""
        }
    }

    // Backslash, semicolon, comma, colon and double quote are escaped with a backslash in the payload.
    private fun escapeWifi(value: String) = value.replace(Regex("""([\\;,:"])"""), """\\$1""")

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ssidEdit?.addTextChangedListener(this)
        binding?.passwordEdit?.addTextChangedListener(this)
        binding?.hiddenCheck?.setOnCheckedChangeListener { _, isChecked ->
            hidden = isChecked
            updateContent()
        }

        // Setup security type segments
        binding?.securitySegment?.let { segmented ->
            segmented.initialCheckedIndex = 0
            // Index 0 selects WPA/WPA2, matching securityType's initial value, so the first
            // payload agrees with the shown segment.
            segmented.initWithItems {
                listOf("WPA/WPA2", "WEP", "None")
            }
            // Segment text is stored as is; WEP is not in the mapping, so it passes through as
            // T:WEP.
            segmented.onSegmentChecked { segment ->
                securityType = segment.text.toString()
                updateContent()
            }
        }

        // Save button
        binding?.saveButton?.setOnClickListener {
            save()
        }


    }

    private fun save() {
        // Only the payload is checked; an empty SSID has already emptied it in updateContent().
        if (wifiQrText.isNotEmpty()) {
            val timestamp = System.currentTimeMillis()
            val barcode = MyQrModel(
                showData = displayText,
                scannedData = wifiQrText,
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
                type = "WIFI",
                editableType = "WIFI",
                isCreated = 1
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.value = barcode
        }
        // Clearing both fields re-runs updateContent() through the watcher and empties the
        // payload; securityType and hidden keep their current values.
        binding?.ssidEdit?.setText("")
        binding?.passwordEdit?.setText("")
        binding?.saveButton?.isEnabled = false
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)

        // Same reset as after a save, applied when the fragment's menu becomes invisible.
        if (!menuVisible) {
            binding?.ssidEdit?.setText("")
            binding?.passwordEdit?.setText("")
            binding?.saveButton?.isEnabled = false
        }
    }


}
