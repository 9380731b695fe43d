/*
 * Keeps a barcode or QR create screen in step with its text input. The kind value picks which
 * fragment and binding classes the shared fragment reference is cast to. Each branch copies the
 * input text into a fragment field, mirrors it into title, then enables the create button by a
 * per-format length rule. Kind 3 is served from onTextChanged inside a try/catch that logs
 * failures. The other kinds are served from afterTextChanged without one, so a fragment that does
 * not match its kind throws ClassCastException there.
 */
package app.barcode

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import app.ui.binding.FragmentCreateBarcodeAztecBinding
import app.ui.binding.CodabarBarcodeBinding
import app.ui.binding.Code128BarcodeBinding
import app.ui.binding.Code39BarcodeBinding
import app.ui.binding.Code93BarcodeBinding
import app.ui.binding.ContentClipboardCreateBinding
import app.ui.binding.ContentCreateBinding
import app.ui.binding.DataMatrixBarcodeCreateBinding
import app.ui.binding.Ean13BarcodeBinding
import app.ui.binding.Ean8BarcodeBinding
import app.ui.binding.ItfBarcodeBinding
import app.ui.binding.Pdf417BarcodeCreateBinding
import app.ui.binding.PhoneCreateBinding
import app.ui.binding.UpcABarcodeCreateBinding
import app.ui.binding.UpcEBarcodeCreateBinding
import app.ui.binding.UrlCreateBinding
import arr.scanner.qrcodereader.ui.create.barcode.AztecBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.CodabarBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Code128BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Code39BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Code93BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.DataMatrixBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Ean13BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Ean8BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.ItfBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.Pdf417BarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.UpcABarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.barcode.UpcEBarcodeCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.ContentClipboardCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.ContentCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.PhoneCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.UrlCreateFragment
import hz.scanner.two.basemodule.fragment.BaseFragment

/**
 * The kind value must match the concrete fragment class: 0 Aztec, 1 Codabar, 2 Code 128, 3 Code
 * 39, 4 Code 93, 5 Data Matrix, 6 EAN-13, 7 EAN-8, 8 ITF, 9 PDF417, 10 UPC-A, 11 UPC-E, 12
 * clipboard content, 13 content, 14 phone, and any other value URL.
 */
class BarcodeTextWatcher(
    private val fragment: BaseFragment<*>,
    private val kind: Int
) : TextWatcher{
    /**
     * No state from before the edit is needed, so this stays empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Only kind 3 acts here, and the text already holds the new characters when this runs. Since
     * afterTextChanged does nothing for that kind, each edit still runs the update exactly once.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when(kind) {
            3 -> {
                // Any exception, a wrong cast included, is logged under the TextWatcher tag and
                // dropped, leaving whatever the failing step had not yet updated as it was.
                try {
                    with(fragment as Code39BarcodeCreateFragment) {
                        with(binding as Code39BarcodeBinding?){
                            barcodeText = this?.input?.text.toString()
                        }
                        // The title follows the text on every edit, whether or not the button ends
                        // up enabled.
                        title = barcodeText
                        with(binding as Code39BarcodeBinding?){
                            this?.createButton?.run{
                                // This is the same test as isNotEmpty: one character enables the
                                // button and an empty field disables it.
                                isEnabled = barcodeText.length > 0
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("TextWatcher", "Error: ${e.message}")
                }
            }
        }
    }

    /**
     * Runs after each edit for every kind except 3. Each branch reads the input into the
     * fragment's field first and only then sets title and createButton.isEnabled from that field,
     * so the rule sees the freshly read text.
     */
    override fun afterTextChanged(s: Editable?) {
        when(kind) {
            0 -> {
                with(fragment as AztecBarcodeCreateFragment) {
                    with(binding as FragmentCreateBarcodeAztecBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as FragmentCreateBarcodeAztecBinding?){
                        this?.createButton?.run {
                            // Aztec accepts any non-empty text.
                            isEnabled = barcodeText.isNotEmpty()
                        }
                    }
                }
            }
            // Codabar, Code 128, Code 93 and Data Matrix below use the same any-non-empty rule as
            // Aztec.
            1-> {
                with(fragment as CodabarBarcodeCreateFragment) {
                    with(binding as CodabarBarcodeBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as CodabarBarcodeBinding?){
                        this?.createButton?.run {
                            isEnabled = barcodeText.isNotEmpty()
                        }
                    }
                }
            }
            2-> {
                with(fragment as Code128BarcodeCreateFragment) {
                    with(binding as Code128BarcodeBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as Code128BarcodeBinding?){
                        this?.createButton?.run {
                            isEnabled = barcodeText.isNotEmpty()
                        }
                    }
                }
            }
            3-> {
                // Code 39 is handled in onTextChanged
            }
            4-> {
                with(fragment as Code93BarcodeCreateFragment) {
                    with(binding as Code93BarcodeBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as Code93BarcodeBinding?){
                        this?.createButton?.run {
                            isEnabled = barcodeText.isNotEmpty()
                        }
                    }
                }
            }
            5-> {
                with(fragment as DataMatrixBarcodeCreateFragment) {
                    with(binding as DataMatrixBarcodeCreateBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as DataMatrixBarcodeCreateBinding?){
                        this?.createButton?.run {
                            isEnabled = barcodeText.isNotEmpty()
                        }
                    }
                }
            }
            6-> {
                with(fragment as Ean13BarcodeCreateFragment) {
                    with(binding as Ean13BarcodeBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as Ean13BarcodeBinding?){
                        this?.createButton?.run {
                            // The open-ended range means at least 12 characters: 11 keeps the
                            // button off, while 12 or 13 turn it on. No upper bound or digit check
                            // is applied here.
                            isEnabled = barcodeText.length in 12..Int.MAX_VALUE
                        }
                    }
                }
            }
            7-> {
                with(fragment as Ean8BarcodeCreateFragment) {
                    with(binding as Ean8BarcodeBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as Ean8BarcodeBinding?){
                        this?.createButton?.run {
                            // At least 7 characters enables EAN-8, so both 7 and 8 pass and 6 does
                            // not.
                            isEnabled = barcodeText.length in 7..Int.MAX_VALUE
                        }
                    }
                }
            }
            8-> {
                with(fragment as ItfBarcodeCreateFragment) {
                    with(binding as ItfBarcodeBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as ItfBarcodeBinding?){
                        // For example, 6 characters enable the button, while 5 or 0 do not.
                        this?.createButton?.run {
                            // ITF needs a non-empty, even length.
                            isEnabled = barcodeText.isNotEmpty() && barcodeText.length % 2 == 0
                        }
                    }
                }
            }
            9-> {
                with(fragment as Pdf417BarcodeCreateFragment) {
                    with(binding as Pdf417BarcodeCreateBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as Pdf417BarcodeCreateBinding?){
                        this?.createButton?.run {
                            // length > 0 is the same test as isNotEmpty in the other branches.
                            isEnabled = barcodeText.length > 0
                        }
                    }
                }
            }
            10-> {
                with(fragment as UpcABarcodeCreateFragment) {
                    with(binding as UpcABarcodeCreateBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as UpcABarcodeCreateBinding?){
                        this?.createButton?.run {
                            // At least 11 characters are needed: 10 disables the button, while 11
                            // or 12 enable it.
                            isEnabled = barcodeText.length in 11..Int.MAX_VALUE
                        }
                    }
                }
            }
            11-> {
                with(fragment as UpcEBarcodeCreateFragment) {
                    with(binding as UpcEBarcodeCreateBinding?){
                        barcodeText = this?.input?.text.toString()
                    }
                    title = barcodeText
                    with(binding as UpcEBarcodeCreateBinding?){
                        this?.createButton?.run {
                            // UPC-E uses the same at-least-7 threshold as EAN-8.
                            isEnabled = barcodeText.length in 7..Int.MAX_VALUE
                        }
                    }
                }
            }
            12 -> {
                with(fragment as ContentClipboardCreateFragment) {
                    with(binding as ContentClipboardCreateBinding?){
                        // The content kinds store into text rather than barcodeText.
                        text = this?.input?.text.toString()
                    }
                    title = text
                    with(binding as ContentClipboardCreateBinding?){
                        // isNotBlank rejects whitespace-only input, so "   " keeps the button off
                        // while "a " enables it.
                        this?.createButton?.isEnabled = text.isNotBlank()
                    }
                }
            }
            13-> {
                with(fragment as ContentCreateFragment) {
                    with(binding as ContentCreateBinding?){
                        text = this?.input?.text.toString()
                    }
                    title = text
                    with(binding as ContentCreateBinding?){
                        // Uses the same whitespace-aware rule as the clipboard branch.
                        this?.createButton?.isEnabled = text.isNotBlank()
                    }
                }
            }
            14-> {
                with(fragment as PhoneCreateFragment) {
                    with(binding as PhoneCreateBinding?){
                        // The phone branch stores the raw input in label and derives name and
                        // phoneNumber from it instead of setting title.
                        label = this?.input?.text.toString()
                    }
                    if (label.isNotEmpty()) {
                        // For example, input 5551234 gives name "5551234" and phoneNumber
                        // "tel:5551234".
                        name = label
                        phoneNumber = "tel:$name"
                    } else {
                        // An empty field clears both values so no number from an earlier edit
                        // remains.
                        name = ""
                        phoneNumber = ""
                    }
                    with(binding as PhoneCreateBinding?){
                        // The blank test is on name: input of only spaces still builds a tel:
                        // value above but leaves the button off.
                        this?.createButton?.run { isEnabled = name.isNotBlank() }
                    }
                }
            }
            else -> {
                // Every kind outside 0 to 14, negative values included, lands here, so the
                // fragment must be a UrlCreateFragment.
                with(fragment as UrlCreateFragment) {
                    with(binding as UrlCreateBinding?){
                        url = this?.input?.text.toString()
                    }
                    title = url
                    with(binding as UrlCreateBinding?){
                        // A URL is accepted once it has any non-whitespace character; no format
                        // check is made here.
                        this?.createButton?.run { isEnabled = url.isNotBlank() }
                    }
                }
            }
        }
    }
}
