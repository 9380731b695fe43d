/*
 * Routes the create button of each create tab to that tab's own save method. One listener class
 * serves every tab: the tab fragment and its number are fixed at construction, and onClick picks
 * the save call by number and casts the fragment to the class that number expects. Barcode tabs
 * all save through saveCode, while the QR tabs each use their own method name.
 */
package listener

import android.view.View
import androidx.fragment.app.Fragment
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
import arr.scanner.qrcodereader.ui.create.qr.ContactCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.ContentClipboardCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.ContentCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.EmailCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.EventCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.GeoCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.PhoneCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.SmsCreateFragment
import arr.scanner.qrcodereader.ui.create.qr.UrlCreateFragment

/**
 * The create button of a create tab: saves the tab's code. [id] is the tab's number, the id of its
 * ActionLambda less 5 (1 Aztec … 12 UPC-E; 13 contact, 14 clipboard, 15 text, 16 e-mail, 17 calendar,
 * 18 geo, 19 phone, 20 SMS, 21 website).
 */
class ClickHandler(private val fragment: Fragment, private val id: Int) : View.OnClickListener {
    /**
     * The clicked view is not read; the outcome depends only on the fragment and number given to
     * the constructor.
     */
    override fun onClick(v: View?) {
        // A number outside 1 to 21 matches no branch and the click does nothing; a fragment of
        // another class than its number names makes the cast throw ClassCastException, for example
        // number 7 with a Code128 tab.
        when (id) {
            1 -> (fragment as AztecBarcodeCreateFragment).saveCode()
            2 -> (fragment as CodabarBarcodeCreateFragment).saveCode()
            3 -> (fragment as Code128BarcodeCreateFragment).saveCode()
            4 -> (fragment as Code39BarcodeCreateFragment).saveCode()
            5 -> (fragment as Code93BarcodeCreateFragment).saveCode()
            6 -> (fragment as DataMatrixBarcodeCreateFragment).saveCode()
            7 -> (fragment as Ean13BarcodeCreateFragment).saveCode()
            8 -> (fragment as Ean8BarcodeCreateFragment).saveCode()
            9 -> (fragment as ItfBarcodeCreateFragment).saveCode()
            10 -> (fragment as Pdf417BarcodeCreateFragment).saveCode()
            11 -> (fragment as UpcABarcodeCreateFragment).saveCode()
            12 -> (fragment as UpcEBarcodeCreateFragment).saveCode()
            // From 13 on the tabs are QR forms whose save methods have different names, so each
            // branch calls its own.
            13 -> (fragment as ContactCreateFragment).saveContact()
            14 -> (fragment as ContentClipboardCreateFragment).saveText()
            15 -> (fragment as ContentCreateFragment).saveText()
            16 -> (fragment as EmailCreateFragment).saveQr()
            17 -> (fragment as EventCreateFragment).saveEvent()
            18 -> (fragment as GeoCreateFragment).saveGeo()
            19 -> (fragment as PhoneCreateFragment).savePhone()
            // The SMS and website tabs both name their method save.
            20 -> (fragment as SmsCreateFragment).save()
            21 -> (fragment as UrlCreateFragment).save()
        }
    }
}
